/*
 * Carries a print job's fields for Gson. Every field is marked with Expose and keeps its Java name
 * as its JSON key, so renaming a field changes the JSON. Strings start as null and numbers as 0.
 */
package com.gallanor.avocado.lib.wlan;

import com.google.gson.annotations.Expose;

public class PrintJobBean {

    @Expose
    public String os;
    @Expose
    public String plugin_ver;
    @Expose
    public String account;
    /**
     * Neither the setters nor the fields check ranges, so any int is serialized as given.
     */
    @Expose
    public int copies;
    @Expose
    public int job_type;
    @Expose
    public int file_type;
    @Expose
    public int send_time;
    @Expose
    public int channel;
    @Expose
    public int code;
    @Expose
    public int job_id;
    @Expose
    public String file_name;
    /**
     * Declared long, unlike the other numbers, so sizes above Integer.MAX_VALUE fit.
     */
    @Expose
    public long file_size;


    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getPlugin_ver() {
        return plugin_ver;
    }

    public void setPlugin_ver(String plugin_ver) {
        this.plugin_ver = plugin_ver;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public int getJob_type() {
        return job_type;
    }

    public void setJob_type(int job_type) {
        this.job_type = job_type;
    }

    public int getFile_type() {
        return file_type;
    }

    public void setFile_type(int file_type) {
        this.file_type = file_type;
    }

    public int getSend_time() {
        return send_time;
    }

    public void setSend_time(int send_time) {
        this.send_time = send_time;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * This getter and setPrint_job_id read and write job_id, the same field as getJob_id and
     * setJob_id.
     */
    public int getPrint_job_id() {
        return job_id;
    }

    public void setPrint_job_id(int print_job_id) {
        this.job_id = print_job_id;
    }

    /**
     * A value set through either accessor pair is seen by both.
     */
    public int getJob_id() {
        return job_id;
    }

    public void setJob_id(int job_id) {
        this.job_id = job_id;
    }


    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public long getFile_size() {
        return file_size;
    }

    public void setFile_size(long file_size) {
        this.file_size = file_size;
    }


}
