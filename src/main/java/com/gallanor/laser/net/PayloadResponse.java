/*
 * Carries a transport's reply bytes, keeping the given array itself.
 */
package com.gallanor.laser.net;

public class PayloadResponse {
    public final byte[] data;

    public PayloadResponse(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
