package com.solravo.alralin_devia.net.bean;

/**
 * Answer of sysClassTwo/verify_pwd: bussData is true when the password opens the class.
 */
public class PwdSuccessBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int resultCode;
        private String errMsg;
        /**
         * A boolean, so a missing value reads false, the same as a wrong password.
         */
        private boolean bussData;

        public int getResultCode() {
            return resultCode;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public boolean isBussData() {
            return bussData;
        }
    }
}
