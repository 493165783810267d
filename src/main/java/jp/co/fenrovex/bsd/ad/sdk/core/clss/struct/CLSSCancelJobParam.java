package jp.co.fenrovex.bsd.ad.sdk.core.clss.struct;

/** Parameters of CancelJob: the service and the job to cancel. */
public class CLSSCancelJobParam {
    /**
     * 65535 means no service is set; jobID stays null until setJobID runs.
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
