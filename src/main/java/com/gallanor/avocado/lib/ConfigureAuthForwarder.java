/*
 * Relays the three BleAuthController events, without changing their arguments, to the
 * AvocadoConfigureCallback held by the BleConfigureConnectCallback that created this forwarder:
 * the send result, the device's Wi-Fi join with its MAC, and authentication.
 */
package com.gallanor.avocado.lib;

import com.gallanor.avocado.lib.wlan.WlanCallback;

public class ConfigureAuthForwarder implements WlanCallback {
    public final BleConfigureConnectCallback forwarder;

    public ConfigureAuthForwarder(BleConfigureConnectCallback forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public void onSendInfo(boolean isSuccessful) {
        forwarder.callback.onSendInfo(isSuccessful);
    }

    @Override
    public void onDeviceConnectWlan(boolean successful, byte[] mac) {
        forwarder.callback.onDeviceConnectWlan(successful, mac);
    }

    @Override
    public void onAuthenticated(boolean success) {
        forwarder.callback.onAuthenticated(success);
    }
}
