/*
 * Transport that answers every request with a new one-byte array holding 0xF, without reading the
 * request.
 */
package com.gallanor.laser.net;

import com.gallanor.laser.Request;

public class StubTransport implements Transport {
    @Override
    public PayloadResponse perform(Request<?> request) {
        byte[] data = new byte[1];
        data[0] = 0xF;

        return new PayloadResponse(data);
    }
}
