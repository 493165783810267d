package jp.co.fenrovex.bsd.ad.sdk.core.clss.struct;

/**
 * The common part of a CLSS response: which operation and service it answers, the result
 * (1 = OK, 2 = NG), its detail code and the job it names; for the printer's own operation
 * SetPageConfiguration, answered under ModeShift's operation id, also its ij operation id.
 */
public class CLSSResponseInfo {
    public int operationID;
    public int serviceType;
    public int response;
    public int responseDetail;
    public String jobID;
    /**
     * Only CLSSResponseCommon sets this, and only for SetPageConfiguration; otherwise it keeps
     * 65535.
     */
    public int ijoperationID;

    public void init() {
        // 65535 marks a value as not read. CLSSResponseCommon calls init first, so any part
        // missing from a document keeps it.
        operationID = 65535;
        serviceType = 65535;
        response = 65535;
        responseDetail = 65535;
        jobID = null;
        ijoperationID = 65535;
    }
}
