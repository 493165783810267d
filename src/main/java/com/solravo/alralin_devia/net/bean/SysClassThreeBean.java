/*
 * Holds the class-three list as data, then resultCode, errMsg and a list of SysClassThreeDB rows.
 * The items come out in the same type as the local SysClassThreeDB table's rows, and an unset list
 * stays null rather than empty.
 */
package com.solravo.alralin_devia.net.bean;

import com.solravo.alralin_devia.net.db.SysClassThreeDB;

import java.util.List;

/**
 * Answer of sysClassThree/find_page: bussData is a list of class-three rows (the SysClassThreeDB
 * columns).
 */
public class SysClassThreeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int resultCode;
        private String errMsg;
        private List<SysClassThreeDB> bussData;

        public int getResultCode() {
            return resultCode;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public List<SysClassThreeDB> getBussData() {
            return bussData;
        }
    }
}
