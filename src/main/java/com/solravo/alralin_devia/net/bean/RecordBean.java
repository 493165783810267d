/*
 * Holds a page of use records as data, then resultCode, errMsg, a total count and the list of
 * records. count covers all matches, while the list holds only the current page. Whether more
 * pages remain follows from comparing the items fetched so far against count.
 */
package com.solravo.alralin_devia.net.bean;

import java.util.List;

/**
 * Answer of useRecord/find_user_record2 and find_product_record: bussData is one page of use
 * records [{classOne, classTwo, classThree, product (Chinese names), classOneEng, classTwoEng,
 * classThreeEng, productEng, gmtCreated ("yyyy-MM-dd HH:mm:ss")}], count the number of matches.
 */
public class RecordBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int resultCode;
        private String errMsg;
        /**
         * Total matches, not the list size: with count 45 and pages of 20, the third page holds 5
         * items.
         */
        private int count;
        private List<BussDataBean> bussData;

        public int getResultCode() {
            return resultCode;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public int getCount() {
            return count;
        }

        public List<BussDataBean> getBussData() {
            return bussData;
        }

        public static class BussDataBean {
            private String classOne;
            private String classTwo;
            private String classThree;
            private String product;
            /**
             * Each Chinese name field has a twin ending in Eng, so all four names exist in both
             * languages side by side; any unset one stays null.
             */
            private String classOneEng;
            private String classTwoEng;
            private String classThreeEng;
            private String productEng;
            /**
             * Text in the form above, not a parsed time.
             */
            private String gmtCreated;

            public String getClassOne() {
                return classOne;
            }

            public String getClassTwo() {
                return classTwo;
            }

            public String getClassThree() {
                return classThree;
            }

            public String getProduct() {
                return product;
            }

            public String getClassOneEng() {
                return classOneEng;
            }

            public String getClassTwoEng() {
                return classTwoEng;
            }

            public String getClassThreeEng() {
                return classThreeEng;
            }

            public String getProductEng() {
                return productEng;
            }

            public String getGmtCreated() {
                return gmtCreated;
            }
        }
    }
}
