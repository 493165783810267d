/*
 * Holds the class-one list as data, then resultCode, errMsg and a list of SysClassOneDB rows. The
 * items therefore arrive in the same type the local SysClassOneDB table stores, and the list stays
 * null when unset.
 */
package com.solravo.alralin_devia.net.bean;

import com.solravo.alralin_devia.net.db.SysClassOneDB;

import java.util.List;

/**
 * Answer of sysClassOne/find_list: bussData is a list of class-one rows (the SysClassOneDB
 * columns).
 */
public class SysClassOneBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int resultCode;
        private String errMsg;
        private List<SysClassOneDB> bussData;

        public int getResultCode() {
            return resultCode;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public List<SysClassOneDB> getBussData() {
            return bussData;
        }
    }
}
