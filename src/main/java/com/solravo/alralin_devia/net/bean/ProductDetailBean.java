package com.solravo.alralin_devia.net.bean;

import com.solravo.alralin_devia.net.db.DetailDB;

/**
 * Answer of product/find_detail: bussData is one product, with the fields of the DetailDB table.
 */
public class ProductDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int resultCode;
        private String errMsg;
        /**
         * Reuses the DetailDB entity, so its fields decide what is read. It is null when the
         * answer has no product.
         */
        private DetailDB bussData;

        public int getResultCode() {
            return resultCode;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public DetailDB getBussData() {
            return bussData;
        }
    }
}
