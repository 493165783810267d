package jp.co.fenrovex.bsd.ad.sdk.core.clss.struct;

/**
 * Parameters of StartJob: the service, host environment, requested job id, bidirectional mode,
 * paper misdetection flags, the job's token and the application id (65535 / null = not sent).
 */
public class CLSSStartJobParam {
    /**
     * Every int starts at 65535 and every String at null. Per the class comment, those values mean
     * the field is not sent.
     */
    public int serviceType = 65535;
    public int hostEnvID = 65535;
    public String jobID;
    public String bidi;
    /**
     * keyMisdetection and forcepmdetection are separate flags with separate setters, so setting
     * one leaves the other at 65535.
     */
    public int keyMisdetection = 65535;
    public int forcepmdetection = 65535;
    public String uuid;
    public int applicationID = 65535;

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setHostEnvID(int hostEnvID) {
        this.hostEnvID = hostEnvID;
    }

    public void setJobID(String jobID) {
        this.jobID = jobID;
    }

    public void setBidi(String bidi) {
        this.bidi = bidi;
    }

    public void setKeyMisdetection(int keyMisdetection) {
        this.keyMisdetection = keyMisdetection;
    }

    public void setForcepmdetection(int forcepmdetection) {
        this.forcepmdetection = forcepmdetection;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setApplicationID(int applicationID) {
        this.applicationID = applicationID;
    }
}
