/*
 * Holds the class-two list as data, then resultCode, errMsg and a list of SysClassTwoDB rows. The
 * items share the type of the SysClassTwoDB table's rows, and an unset list reads null, not empty.
 */
package com.solravo.alralin_devia.net.bean;

import com.solravo.alralin_devia.net.db.SysClassTwoDB;

import java.util.List;

/**
 * Answer of sysClassTwo/find_page: bussData is a list of class-two rows (the SysClassTwoDB
 * columns).
 */
public class SysClassTwoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int resultCode;
        private String errMsg;
        private List<SysClassTwoDB> bussData;

        public int getResultCode() {
            return resultCode;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public List<SysClassTwoDB> getBussData() {
            return bussData;
        }
    }
}
