package jp.co.fenrovex.bsd.ad.sdk.core.clss.struct;

/** A paper size the printer takes and its printable area (dots) with and without borders and duplex. */
public class CLSSPaperSizeInfo {
    /**
     * Each print mode has its own width and length pair; all are 0 until assigned.
     */
    public int papersizeID;
    public int borderprintWidth;
    public int borderprintLength;
    public int borderlessprintWidth;
    public int borderlessprintLength;
    public int duplexprintWidth;
    public int duplexprintLength;
}
