/*
 * Holds four integer settings with plain getters and setters; the fields carry no serialization
 * annotations, and each is 0 until set.
 */
package com.gallanor.avocado.lib.net;

public class LicenseCheckBean {

    public int expires_in;
    public int polling_time;
    public int retry_time;
    public int retry_count;

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setPolling_time(int polling_time) {
        this.polling_time = polling_time;
    }

    public int getPolling_time() {
        return polling_time;
    }

    public void setRetry_time(int retry_time) {
        this.retry_time = retry_time;
    }

    public int getRetry_time() {
        return retry_time;
    }

    public void setRetry_count(int retry_count) {
        this.retry_count = retry_count;
    }

    public int getRetry_count() {
        return retry_count;
    }

    @Override
    public String toString() {
        // Prints all four fields as name=value pairs inside LicenseCheckBean{...}.
        return "LicenseCheckBean{" +
                "expires_in=" + expires_in +
                ", polling_time=" + polling_time +
                ", retry_time=" + retry_time +
                ", retry_count=" + retry_count +
                '}';
    }
}
