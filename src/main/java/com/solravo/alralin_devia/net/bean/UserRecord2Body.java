package com.solravo.alralin_devia.net.bean;

/**
 * Request body of useRecord/find_user_record2: the user's records from strTime to endTime
 * ("yyyy-MM-dd HH:mm:ss"), newest first when useCountDESC, one page of pageSize from pageIndex 1.
 */
public class UserRecord2Body {
    private boolean useCountDESC;
    private String strTime;
    private String endTime;
    /**
     * Counts from 1. Page n covers items (n-1)*pageSize+1 to n*pageSize, so page 2 of 20 is items
     * 21 to 40.
     */
    private int pageIndex;
    private int pageSize;

    public void setUseCountDESC(boolean useCountDESC) {
        this.useCountDESC = useCountDESC;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
