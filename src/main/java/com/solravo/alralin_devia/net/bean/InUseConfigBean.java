/*
 * Holds the in-use cutting setting as data, then the status pair with bussData, then state, speed
 * and pressure.
 */
package com.solravo.alralin_devia.net.bean;

/**
 * Answer of sysUseConfig/find_in_use: the user's cutting setting in use, bussData {state ("y"/"n"),
 * speed, pressure}.
 */
public class InUseConfigBean {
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
            private String state;
            /**
             * speed and pressure are plain ints, so when unset they read 0, which cannot be told
             * apart from a real setting of 0. Only state, being a String, stays null when missing.
             */
            private int speed;
            private int pressure;

            public String getState() {
                return state;
            }

            public int getSpeed() {
                return speed;
            }

            public int getPressure() {
                return pressure;
            }
        }
    }
}
