/*
 * Result callbacks for WLAN connection, authentication and info sending, each carrying a success
 * flag.
 */
package com.gallanor.avocado.lib.wlan;

public interface WlanCallback {

    void onDeviceConnectWlan(boolean success, byte[] resultBytes);

    void onAuthenticated(boolean success);

    void onSendInfo(boolean success);

}
