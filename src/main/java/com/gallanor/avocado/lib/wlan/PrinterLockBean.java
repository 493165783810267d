/*
 * Maps the hyphenated JSON key print-function-enable, which is not a legal Java name, onto one int
 * field via SerializedName.
 */
package com.gallanor.avocado.lib.wlan;

import com.google.gson.annotations.SerializedName;

public class PrinterLockBean {

    @SerializedName("print-function-enable")
    public int printFunctionEnable;

    public int getPrintFunctionEnable() {
        return printFunctionEnable;
    }

    public void setPrintFunctionEnable(int printFunctionEnable) {
        this.printFunctionEnable = printFunctionEnable;
    }
}
