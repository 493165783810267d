package com.solravo.alralin_devia.net.bean;

/**
 * Status answer of the Wi-Fi photo printer: {result: {category, sub_category, error}}; category
 * "error" carries a negative error code, otherwise sub_category names the printing stage.
 */
public class JPrintDeviceStatusBean {
    /**
     * There is no data or resultCode wrapper here. result alone carries the printer's status.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String category;
        private String sub_category;
        /**
         * An int, so it reads 0 when the printer leaves it out.
         */
        private int error;

        public String getCategory() {
            return category;
        }

        public String getSub_category() {
            return sub_category;
        }

        public int getError() {
            return error;
        }
    }
}
