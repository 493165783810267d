/*
 * Holds the signed-in account as data, then resultCode, errMsg and bussData. bussData carries
 * agent, serial and portrait fields plus two sets of counters, one for cuts and one for prints.
 */
package com.solravo.alralin_devia.net.bean;

/**
 * Answer of user/find_detail: the signed-in account, bussData {agentId, agentClassName, serialId,
 * headPortrait, useCount (cuts bought), mayUseCount (cuts left), printEnabled (prints are counted),
 * printTotalCount (prints bought), printBalanceCount (prints left)}.
 */
public class UserDetailBean {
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
            private String agentId;
            private String agentClassName;
            private String serialId;
            private String headPortrait;
            /**
             * Cuts bought and cuts left are separate fields, so used cuts are useCount minus
             * mayUseCount: 50 bought with 12 left means 38 used.
             */
            private int useCount;
            private int mayUseCount;
            /**
             * A boolean that reads false when unset, the same as an explicit false answer.
             */
            private boolean printEnabled;
            /**
             * Prints follow the same split: 20 bought with 5 left means 15 printed.
             */
            private int printTotalCount;
            private int printBalanceCount;

            public String getAgentId() {
                return agentId;
            }

            public String getAgentClassName() {
                return agentClassName;
            }

            public String getSerialId() {
                return serialId;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }

            public int getUseCount() {
                return useCount;
            }

            public int getMayUseCount() {
                return mayUseCount;
            }

            public boolean getPrintEnabled() {
                return printEnabled;
            }

            public int getPrintTotalCount() {
                return printTotalCount;
            }

            public int getPrintBalanceCount() {
                return printBalanceCount;
            }
        }
    }
}
