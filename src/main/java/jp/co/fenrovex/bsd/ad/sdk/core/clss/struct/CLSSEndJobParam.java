package jp.co.fenrovex.bsd.ad.sdk.core.clss.struct;

/** Parameters of EndJob: the service and the job to close. */
public class CLSSEndJobParam {
    /**
     * serviceType starts at 65535, the same unset value the other job params use.
     */
    public int serviceType = 65535;
    public String jobID;

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setJobID(String jobID) {
        this.jobID = jobID;
    }
}
