/*
 * Drives Wi-Fi provisioning over BLE once FastBle reports the connection result. Both failure and
 * success go to the caller's AvocadoConfigureCallback, and on success a BleAuthController is
 * started with the stored ssid and password. Its later events reach the same callback through
 * ConfigureAuthForwarder, which reads this object's callback field.
 */
package com.gallanor.avocado.lib;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.gallanor.avocado.lib.wlan.BleAuthController;

public class BleConfigureConnectCallback extends com.clj.fastble.callback.BleGattCallback {
    public final AvocadoManager manager;
    public final AvocadoConfigureCallback callback;

    public final String ssid, password;

    public BleConfigureConnectCallback(AvocadoManager manager, AvocadoConfigureCallback callback, String ssid, String password) {
        super();
        this.manager = manager;
        this.callback = callback;
        this.ssid = ssid;
        this.password = password;
    }

    @Override
    public void onStartConnect() {
        this.callback.onStartConnect();
    }

    @Override
    public void onConnectFail(BleDevice bleDevice, BleException exception) {
        this.callback.onConnected(false, bleDevice, exception);
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
        // Success is reported before authentication starts, so onConnected(true) comes before any
        // onSendInfo or onAuthenticated.
        this.callback.onConnected(true, bleDevice, null);

        BleAuthController bleAuthController = new BleAuthController(bleDevice, ssid, password, new ConfigureAuthForwarder(this));
        bleAuthController.start();
    }

    /**
     * Disconnects are not reported to the caller.
     */
    @Override
    public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {

    }
}
