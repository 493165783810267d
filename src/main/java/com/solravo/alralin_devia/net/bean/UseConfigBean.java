/*
 * Holds the user's saved settings as data, then resultCode, errMsg and a list of entries with id,
 * name, speed, pressure and state.
 */
package com.solravo.alralin_devia.net.bean;

import java.util.List;

/**
 * Answer of sysUseConfig/find_page: the user's saved cutting settings, bussData [{id, name, speed,
 * pressure, state ("y" in use)}].
 */
public class UseConfigBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int resultCode;
        private String errMsg;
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
            /**
             * id is an int, so an entry whose id was never filled reads 0.
             */
            private int id;
            private String name;
            private int speed;
            private int pressure;
            /**
             * state is a String, so it stays null when unset; writing the comparison as
             * "y".equals(state) keeps that case from throwing.
             */
            private String state;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getSpeed() {
                return speed;
            }

            public int getPressure() {
                return pressure;
            }

            public String getState() {
                return state;
            }
        }
    }
}
