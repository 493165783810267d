package jp.co.fenrovex.bsd.ad.sdk.core.clss.struct;

/** The printer's list of current errors. */
public class CLSSStatusDetailList {
    /**
     * listNum is held separately from the array; nothing here ties it to the array's length.
     */
    public int listNum;
    public CLSSStatusDetailListInfo[] statusDatailListInfo;
}
