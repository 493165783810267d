/*
 * Holds one string marked with Gson's Expose annotation, read and written through a getter and
 * setter.
 */
package com.gallanor.avocado.lib.wlan;

import com.google.gson.annotations.Expose;

public class ApPwdBean {

    @Expose
    public String ap_pwd;



    public String getAp_pwd() {
        return ap_pwd;
    }

    public void setAp_pwd(String ap_pwd) {
        this.ap_pwd = ap_pwd;
    }


}
