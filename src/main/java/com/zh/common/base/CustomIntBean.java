package com.zh.common.base;

/**
 * The common answer whose bussData is a number (e.g. the id of a new row): {status, data:
 * {resultCode, errMsg, bussData}}.
 */
public class CustomIntBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int resultCode;
        private String errMsg;
        /**
         * bussData is 0 when the answer carries none, so a zero id cannot be told apart from a
         * missing one.
         */
        private int bussData;

        public int getResultCode() {
            return resultCode;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public int getBussData() {
            return bussData;
        }
    }
}
