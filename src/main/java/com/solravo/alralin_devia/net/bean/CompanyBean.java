/*
 * Holds the company answer in three nested levels: data, then resultCode and errMsg beside
 * bussData, then the icon. Each level is reached through its getter, and any level left unset
 * stays null.
 */
package com.solravo.alralin_devia.net.bean;

/**
 * Answer of company/find_in_company: the company of the user's agent, bussData {icon}.
 */
public class CompanyBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int resultCode;
        private String errMsg;
        private BussDataBean bussData;

        public int getResultCode() {
            return resultCode;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public BussDataBean getBussData() {
            return bussData;
        }

        public static class BussDataBean {
            private String icon;

            public String getIcon() {
                return icon;
            }
        }
    }
}
