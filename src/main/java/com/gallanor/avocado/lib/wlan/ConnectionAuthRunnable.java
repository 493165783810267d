/*
 * Defers BleAuthController.runConnectionAuth for its controller until whatever it is posted to
 * runs it.
 */
package com.gallanor.avocado.lib.wlan;

public class ConnectionAuthRunnable implements Runnable {

    public final BleAuthController controller;

    public ConnectionAuthRunnable(BleAuthController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        BleAuthController.runConnectionAuth(controller);
    }
}
