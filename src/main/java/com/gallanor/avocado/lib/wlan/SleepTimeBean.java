/*
 * Holds the device sleep interval for Gson under the JSON key off_interval; @Expose matters only
 * when Gson is built to require it.
 */
package com.gallanor.avocado.lib.wlan;

import com.google.gson.annotations.Expose;

public class SleepTimeBean {

    @Expose
    public int off_interval;

    public int getOff_interval() {
        return off_interval;
    }

    public void setOff_interval(int off_interval) {
        this.off_interval = off_interval;
    }
}
