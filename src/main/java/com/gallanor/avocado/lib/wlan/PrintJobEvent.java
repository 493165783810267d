package com.gallanor.avocado.lib.wlan;

/**
 * One JSON command to the printer: {"method": ..., "id": ..., "params": ...}.
 */
public class PrintJobEvent<T> {
    public String method;
    public int id;
    /**
     * T is the per-method parameter object that fills the "params" member.
     */
    public T params;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParams(T params) {
        this.params = params;
    }

    public int getId() {
        return id;
    }
}
