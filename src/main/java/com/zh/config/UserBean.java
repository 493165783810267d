/*
 * Holds the parsed login answer as nested private fields with getters only. With no setters or
 * constructor, the fields can only be filled reflectively, for example by a JSON parser.
 */
package com.zh.config;

/**
 * Answer of user/loginByEmail: bussData {id (user id), sessionId (sent back in the "sessionId"
 * header), pastTime (when the session ends)}.
 */
public class UserBean {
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

        /**
         * Null when the answer had no bussData object, so check it before reading the session.
         */
        public BussDataBean getBussData() {
            return bussData;
        }

        public static class BussDataBean {
            private String id;
            private String sessionId;
            private String pastTime;

            public String getId() {
                return id;
            }

            public String getSessionId() {
                return sessionId;
            }

            public String getPastTime() {
                return pastTime;
            }
        }
    }
}
