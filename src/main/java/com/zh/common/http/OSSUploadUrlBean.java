package com.zh.common.http;

/**
 * Answer of an upload: bussData is the url of the stored file.
 */
public class OSSUploadUrlBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int resultCode;
        private String errMsg;
        /**
         * bussData is null when the answer carries none; read resultCode before using it as a url.
         */
        private String bussData;

        public int getResultCode() {
            return resultCode;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public String getBussData() {
            return bussData;
        }
    }
}
