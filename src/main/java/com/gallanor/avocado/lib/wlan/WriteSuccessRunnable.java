/*
 * Posted by AuthWriteCallback 100 ms after a successful write; it calls
 * BleAuthController.onAuthWriteSuccess for that callback's controller.
 */
package com.gallanor.avocado.lib.wlan;

public class WriteSuccessRunnable implements Runnable {

    public final AuthWriteCallback writeCallback;


    public WriteSuccessRunnable(AuthWriteCallback writeCallback) {
        this.writeCallback = writeCallback;
    }

    @Override
    public void run() {
        BleAuthController.onAuthWriteSuccess(writeCallback.controller);
    }
}
