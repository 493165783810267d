package jp.co.fenrovex.bsd.ad.sdk.core.clss.struct;

/** A paper bin: its INPUTBIN value and its INPUTBINID. */
public class CLSSInputbinInfo {
    /**
     * Both values are 0 on a new instance, and there is no init to reset them.
     */
    public int inputbin;
    public int inputbinid;
}
