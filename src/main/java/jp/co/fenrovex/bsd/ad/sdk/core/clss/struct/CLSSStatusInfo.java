package jp.co.fenrovex.bsd.ad.sdk.core.clss.struct;

/** A printer's state (1 idle, 2 printing, 3/4 error, 5 busy, 6 cancel), its detail and support code. */
public class CLSSStatusInfo extends CLSSResponseInfo {
    public int status;
    public int statusDetail;
    public String support_codeID;

    /**
     * super.init runs first so the common response fields are reset too; 65535 marks status and
     * detail as unread.
     */
    @Override
    public void init() {
        super.init();
        status = 65535;
        statusDetail = 65535;
        support_codeID = null;
    }
}
