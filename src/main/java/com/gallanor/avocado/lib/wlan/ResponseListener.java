package com.gallanor.avocado.lib.wlan;

/**
 * Receives every frame the printer sends.
 */
public interface ResponseListener {
    /**
     * Called once for each frame, with its bytes as the printer sent them.
     */
    void handleResponse(byte[] frame);
}
