/*
 * Runs 5000 ms after AuthWriteTimeoutCallback sees a successful write. If no notification has
 * arrived by then, it sets the timed-out flag, which makes later notifications ignored, and
 * reports onAuthenticated(false).
 */
package com.gallanor.avocado.lib.wlan;

public class AuthTimeoutRunnable implements Runnable {

    public final AuthWriteTimeoutCallback writeCallback;


    public AuthTimeoutRunnable(AuthWriteTimeoutCallback writeCallback) {
        this.writeCallback = writeCallback;
    }

    @Override
    public void run() {
        if (!BleAuthController.isNotifyReceived(writeCallback.controller)) {
            BleAuthController.setNotifyTimedOut(writeCallback.controller, true);
            BleAuthController.getListener(writeCallback.controller).onAuthenticated(false);
        }
    }
}
