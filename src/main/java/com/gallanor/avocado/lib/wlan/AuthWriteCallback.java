/*
 * BLE write callback for an authentication write. A failed write reports onAuthenticated(false) to
 * the controller's listener. A successful one logs the chunk counts and the written bytes, then
 * calls BleAuthController.onAuthWriteSuccess through WriteSuccessRunnable 100 ms later on the
 * controller's handler.
 */
package com.gallanor.avocado.lib.wlan;

import com.orhanobut.logger.Logger;
import com.clj.fastble.exception.BleException;

public class AuthWriteCallback extends com.clj.fastble.callback.BleWriteCallback {

    public final BleAuthController controller;


    public AuthWriteCallback(BleAuthController controller) {
        this.controller = controller;
    }

    @Override
    public void onWriteFailure(BleException exception) {
        Logger.d(exception.toString(), new Object[0]);
        BleAuthController.getListener(controller).onAuthenticated(false);
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        Logger.d("write success, current: " + current
                + " total: " + total
                + " justWrite: " + com.clj.fastble.utils.HexUtil.formatHexString(justWrite, true), new Object[0]);
        BleAuthController.getHandler(controller).postDelayed(new WriteSuccessRunnable(this), 100);
    }



}
