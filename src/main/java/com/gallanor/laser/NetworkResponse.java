package com.gallanor.laser;

/**
 * The raw reply to a request and the time it took.
 */
public class NetworkResponse {
    public final byte[] data;
    public final long networkTimeMs;

    public NetworkResponse(byte[] data, long networkTimeMs) {
        // The array is kept as given, not copied.
        this.data = data;
        this.networkTimeMs = networkTimeMs;
    }
}
