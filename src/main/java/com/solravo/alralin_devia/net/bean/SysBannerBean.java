/*
 * Holds the banner list and lets its items sort by compareTo, highest sort value first.
 * Collections.sort on the list then orders the banners without a separate comparator.
 */
package com.solravo.alralin_devia.net.bean;

import java.util.List;

/**
 * Answer of sysBanner/find_page: bussData [{detailIcon (image url), sort}]; items order by sort,
 * highest first.
 */
public class SysBannerBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int resultCode;
        private String errMsg;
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

        public static class BussDataBean implements Comparable<BussDataBean> {
            private String detailIcon;
            private Integer sort;

            public String getDetailIcon() {
                return detailIcon;
            }

            @Override
            public int compareTo(BussDataBean other) {
                // A missing sort counts as 0, so it ranks below positive values and above negative
                // ones.
                int mine = sort == null ? 0 : sort;
                int theirs = other.sort == null ? 0 : other.sort;
                // The arguments are swapped for descending order: sort 5 against 2 gives
                // Integer.compare(2, 5) = -1, so 5 comes first.
                return Integer.compare(theirs, mine);
            }
        }
    }
}
