/*
 * Wraps a caller's ConnectWlanDeviceCallback for connections to an NSD-resolved service. Every
 * event is passed through, and after a successful connect the MAC read from the service's TXT
 * record is stored in the static WlanRequestManager.lastPath.
 */
package com.gallanor.avocado.lib;

import com.gallanor.avocado.lib.wlan.WlanRequestManager;

public class NsdConnectWlanCallback implements ConnectWlanDeviceCallback {
    public final AvocadoManager manager;
    public final ConnectWlanDeviceCallback callback;
    public final String mac;

    public NsdConnectWlanCallback(AvocadoManager manager, ConnectWlanDeviceCallback callback, String mac) {
        this.manager = manager;
        this.callback = callback;
        this.mac = mac;
    }

    @Override
    public void onChannelActive(boolean active) {
        this.callback.onChannelActive(active);
    }

    @Override
    public void onConnect(boolean success) {
        this.callback.onConnect(success);

        if (success) {
            WlanRequestManager.lastPath = mac;
        }
    }
}
