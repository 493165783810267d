package jp.co.fenrovex.bsd.ad.sdk.core.clss.struct;

/** One ink tank: model, colour, state, level and order (-1 ends a list). */
public class CLSSInkInfo {
    public String model;
    /**
     * All ints start at 0 and model starts at null; nothing in this class sets them.
     */
    public int color;
    public int inkstatus;
    public int level;
    public int order;
}
