package com.gallanor.avocado.lib;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

/**
 * Each step of giving a printer its Wi-Fi settings over Bluetooth.
 */
public interface AvocadoConfigureCallback {
    void onStartConnect();

    /**
     * The connection could not begin; message gives the reason.
     */
    void onStartFailed(String message);

    void onConnected(boolean success, BleDevice bleDevice, BleException exception);

    void onAuthenticated(boolean success);

    /**
     * Whether the Wi-Fi settings reached the printer.
     */
    void onSendInfo(boolean success);

    /** data[0]: 1 connecting, 2 connected (followed by the printer's IPv4 address), else failed. */
    void onDeviceConnectWlan(boolean success, byte[] data);
}
