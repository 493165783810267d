/*
 * Serializable result bean, typed to itself through BaseBean, whose data part carries a result
 * code, an error message and an optional integer value.
 */
package com.solravo.login.net;

import app.common.core.bean.BaseBean;

import java.io.Serializable;

public class RegisterBean extends BaseBean<RegisterBean> implements Serializable {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Must be Serializable itself, since serializing a RegisterBean also writes this object
     * through the data field.
     */
    public static class DataBean implements Serializable {
        public int resultCode;
        public String errMsg;
        /**
         * Boxed, so it stays null until set, unlike resultCode, which defaults to 0.
         */
        public Integer bussData;

        public Integer getBussData() {
            return bussData;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public int getResultCode() {
            return resultCode;
        }

        public void setBussData(Integer bussData) {
            this.bussData = bussData;
        }

        public void setErrMsg(String errMsg) {
            this.errMsg = errMsg;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }
    }
}
