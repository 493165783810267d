/*
 * Holds the serial-number check as data, then the status pair with bussData, then status and
 * writeStatus.
 */
package com.solravo.alralin_devia.net.bean;

/**
 * Answer of sysSerial/find_detail: bussData {status (0 or 1: usable), writeStatus (0: not yet
 * written to a cutter)}.
 */
public class SysSerialGetBean {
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
            /**
             * Both fields are ints that read 0 when unset, and 0 is itself a meaningful value for
             * each. A missing field therefore cannot be told from a real 0, so check resultCode
             * and a non-null bussData first.
             */
            private int status;
            private int writeStatus;

            public int getStatus() {
                return status;
            }

            public int getWriteStatus() {
                return writeStatus;
            }
        }
    }
}
