/*
 * Read-only holder with no setters, so data stays null and the DataBean fields keep 0, null and
 * false unless set by reflection.
 */
package com.zh.common.base;

/**
 * The common answer whose bussData is a yes/no: {status, data: {resultCode (200 = done), errMsg,
 * bussData}}.
 */
public class CustomBean {
    private DataBean data;

    /**
     * Returns null while data was never set.
     */
    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CustomBean{data=" + data + "}";
    }

    public static class DataBean {
        private int resultCode;
        private String errMsg;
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

        @Override
        public String toString() {
            return "{resultCode=" + resultCode + ", errMsg=" + errMsg + ", bussData=" + bussData + "}";
        }
    }
}
