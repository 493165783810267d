/*
 * Posted by AuthNotifyCallback 50 ms after the transformed notification matches the expected
 * bytes; it then calls BleAuthController.onAuthVerified.
 */
package com.gallanor.avocado.lib.wlan;

public class NotifyCompareRunnable implements Runnable {

    public final AuthNotifyCallback notifyCallback;

    public NotifyCompareRunnable(AuthNotifyCallback notifyCallback) {
        this.notifyCallback = notifyCallback;
    }

    @Override
    public void run() {
        BleAuthController.onAuthVerified(notifyCallback.controller);
    }
}
