package jp.co.fenrovex.bsd.ad.sdk.core.clss.struct;

/** The paper size a media type and size are printed on, as the native lookup fills it. */
public class CLSSCorrespondPaperSize {
    /**
     * All three fields are 0 until filled; nothing in this class sets them.
     */
    public int mediaType;
    public int paperSize;
    public int paperCounts;
}
