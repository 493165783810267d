/*
 * Holds the release list as data, then resultCode, errMsg and a list of entries that each carry
 * one version code.
 */
package com.solravo.alralin_devia.net.bean;

import java.util.List;

/**
 * Answer of sysConfig/find_page: the app releases, newest first, bussData [{version (version
 * code)}].
 */
public class UpdateBean {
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

        public static class BussDataBean {
            /**
             * Because the list is newest first, item 0 holds the latest code: if it is 12 and the
             * installed code is 11, a newer release exists.
             */
            private int version;

            public int getVersion() {
                return version;
            }
        }
    }
}
