package com.solravo.alralin_devia.net.bean;

/**
 * Answer of redeemCode/find_detail_code and redeemPrintCode/find_detail_code: bussData {state ("n"
 * not used yet, "y" used), useNum (the count the code gives)}.
 */
public class RedeemCodeBean {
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
             * "n" or "y" as text, so compare it with equals. Null is neither state.
             */
            private String state;
            /**
             * An int, so it reads 0 when absent, which gives no count.
             */
            private int useNum;

            public String getState() {
                return state;
            }

            public int getUseNum() {
                return useNum;
            }
        }
    }
}
