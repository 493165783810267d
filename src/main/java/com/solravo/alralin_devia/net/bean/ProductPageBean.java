/*
 * Holds one page of products as data, then resultCode, errMsg and a list whose items are DetailDB
 * objects. Each product therefore comes out in the same type as a cached detail row.
 */
package com.solravo.alralin_devia.net.bean;

import com.solravo.alralin_devia.net.db.DetailDB;

import java.util.List;

/**
 * Answer of product/find_page: bussData is one page of products (DetailDB fields).
 */
public class ProductPageBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int resultCode;
        private String errMsg;
        private List<DetailDB> bussData;

        public int getResultCode() {
            return resultCode;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public List<DetailDB> getBussData() {
            return bussData;
        }
    }
}
