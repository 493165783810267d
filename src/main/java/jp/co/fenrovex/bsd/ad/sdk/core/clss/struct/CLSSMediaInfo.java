package jp.co.fenrovex.bsd.ad.sdk.core.clss.struct;

/** A media type the printer takes: bordered/borderless use and its duplex and colour modes. */
public class CLSSMediaInfo {
    public int papertypeID;
    public boolean borderprintAvailable;
    public boolean borderlessprintAvailable;
    /**
     * duplexID and colormodeID stay null until assigned; they do not start as empty arrays.
     */
    public int[] duplexID;
    public int[] colormodeID;
}
