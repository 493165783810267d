/*
 * Carries the firmware listing as data, then resultCode, errMsg and a list of entries. Each entry
 * has names, a download url, a modification time, agent fields, an icon and a state flag. Only the
 * file url can be replaced after the answer is read; every other field is read-only.
 */
package com.solravo.alralin_devia.net.bean;

import java.util.List;

/**
 * Answer of sysDevicePg/find_page: the cutter firmware entries, bussData [{name, fileName, file (url),
 * gmtModified ("yyyy-MM-dd HH:mm:ss"), agentId, agentName, detailIcon, state ("y"/"n")}].
 */
public class DeviceUpdateBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int resultCode;
        private String errMsg;
        /**
         * Null when unset, so check it before iterating.
         */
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
            private String name;
            private String fileName;
            private String file;
            /**
             * Kept as text in the form given above, so callers must parse it themselves to compare
             * times.
             */
            private String gmtModified;
            private String agentId;
            private String agentName;
            private String detailIcon;
            private String state;

            public String getName() {
                return name;
            }

            public String getFileName() {
                return fileName;
            }

            public String getFile() {
                return file;
            }

            /**
             * The only setter in the entry, so a caller can replace the url in place while the
             * other fields keep their answered values.
             */
            public void setFile(String file) {
                this.file = file;
            }

            public String getGmtModified() {
                return gmtModified;
            }

            public String getAgentId() {
                return agentId;
            }

            public String getAgentName() {
                return agentName;
            }

            public String getDetailIcon() {
                return detailIcon;
            }

            public String getState() {
                return state;
            }
        }
    }
}
