package jp.co.fenrovex.bsd.ad.sdk.core.clss.struct;

/** Parameters of SetJobConfiguration: the job, the printer clock, side guide and media detection. */
public class CLSSSetJobConfigurationParam {
    public String jobID;
    public String dateTime;
    /**
     * 65535 means unset for both ints; jobID and dateTime stay null until set.
     */
    public int deviceSideGuide = 65535;
    public int mediaDetec = 65535;

    public void setjobID(String jobID) {
        this.jobID = jobID;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDeviceSideGuide(int deviceSideGuide) {
        this.deviceSideGuide = deviceSideGuide;
    }

    public void setMediaDetec(int mediaDetec) {
        this.mediaDetec = mediaDetec;
    }
}
