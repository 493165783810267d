/*
 * Holds the splash-page answer as nested levels: data, then resultCode and errMsg with bussData,
 * then the two image urls. Callers walk the getters down and must check each level, since any
 * object left unset stays null.
 */
package com.solravo.alralin_devia.net.bean;

/**
 * Answer of cover/find_in_cover: the two splash pages, bussData {iconOne, iconTwo} (image urls).
 */
public class CoverBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An unset code stays 0, so a missing code reads the same as a code of 0.
         */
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
            private String iconOne;
            private String iconTwo;

            public String getIconOne() {
                return iconOne;
            }

            public String getIconTwo() {
                return iconTwo;
            }
        }
    }
}
