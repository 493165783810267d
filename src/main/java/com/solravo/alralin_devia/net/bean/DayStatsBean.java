package com.solravo.alralin_devia.net.bean;

import java.util.List;

/**
 * Answer of useRecord/find_day_stats and find_month_stats: bussData [{date, count}], one item per
 * day ("yyyy-MM-dd") or month ("yyyy-MM"). The redeem-code lists reuse the item for {code, useNum}.
 */
public class DayStatsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int resultCode;
        private String errMsg;
        /**
         * Null when the answer carries no list, so check it before iterating.
         */
        private List<BussDataBean> bussData;

        public int getResultCode() {
            return resultCode;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public List<BussDataBean> getBussData() {
            return bussData;
        }

        public static class BussDataBean {
            private String date;
            /**
             * An int starting at 0, so an item without a count reads as zero rather than as
             * absent.
             */
            private int count;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
