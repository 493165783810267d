package jp.co.fenrovex.bsd.ad.sdk.core.clss.struct;

/** Parameters of ModeShift: the service, the job and the IJ mode to switch to. */
public class CLSSModeShiftParam {
    /**
     * 65535 means unset; jobID and ijMode stay null until their setters run.
     */
    public int serviceType = 65535;
    public String jobID;
    public String ijMode;

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setJobID(String jobID) {
        this.jobID = jobID;
    }

    public void setIjMode(String ijMode) {
        this.ijMode = ijMode;
    }
}
