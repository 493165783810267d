/*
 * Posted by AuthNotifyCallback 100 ms after notifications are enabled; it then calls
 * BleAuthController.onNotifyEnabled for the same controller.
 */
package com.gallanor.avocado.lib.wlan;

public class NotifySuccessRunnable implements Runnable {

    public final AuthNotifyCallback notifyCallback;


    public NotifySuccessRunnable(AuthNotifyCallback notifyCallback) {
        this.notifyCallback = notifyCallback;
    }

    @Override
    public void run() {
        BleAuthController.onNotifyEnabled(notifyCallback.controller);
    }
}
