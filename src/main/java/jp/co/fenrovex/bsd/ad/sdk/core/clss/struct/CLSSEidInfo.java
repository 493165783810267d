package jp.co.fenrovex.bsd.ad.sdk.core.clss.struct;

/** The device's service page entry: an id, its URL and the redirect URL. */
public class CLSSEidInfo {
    /**
     * All three strings are null until assigned.
     */
    public String url_id;
    public String url;
    public String redirect_url;
}
