package com.gallanor.avocado.lib;

/**
 * The TCP connection to a printer: the connect attempt and later channel state changes.
 */
public interface ConnectWlanDeviceCallback {
    /**
     * Reports later channel changes, separately from the first connect result.
     */
    void onChannelActive(boolean active);

    void onConnect(boolean success);
}
