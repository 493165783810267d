package jp.co.fenrovex.bsd.ad.sdk.core.clss.struct;

/** One entry of the error list. */
public class CLSSStatusDetailListInfo {
    /**
     * All four fields, errorCode included, are strings; each is null until assigned.
     */
    public String itemId;
    public String severity;
    public String summary;
    public String errorCode;
}
