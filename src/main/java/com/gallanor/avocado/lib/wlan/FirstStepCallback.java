/*
 * Starts the chain of WLAN setup writes. When the write it is attached to succeeds, it writes
 * firstStepData and passes along SecondStepCallback. That callback keeps a reference back here, so
 * every later step reaches the same controller.
 */
package com.gallanor.avocado.lib.wlan;

public class FirstStepCallback implements BleAuthController.WriteResultCallback {
    public final BleAuthController connector;

    public FirstStepCallback(BleAuthController connector) {
        this.connector = connector;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            BleAuthController connector = this.connector;
            BleAuthController.writeData(connector, BleAuthController.firstStepData(connector), new SecondStepCallback(this));
        } else {
            BleAuthController.getListener(connector).onSendInfo(false);
        }
    }
}
