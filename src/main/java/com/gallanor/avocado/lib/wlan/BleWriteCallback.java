/*
 * Write callback for the authentication sequence. Each successful write schedules
 * BleAuthController.continueWrite 50 ms later through ContinueWriteTask. A failed write reports
 * authentication failure to the listener.
 */
package com.gallanor.avocado.lib.wlan;

import com.orhanobut.logger.Logger;
import com.clj.fastble.exception.BleException;

public class BleWriteCallback extends com.clj.fastble.callback.BleWriteCallback {
    public final BleAuthController connector;

    public BleWriteCallback(BleAuthController connector) {
        this.connector = connector;
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        Logger.d("write success, current: " + current
                + " total: " + total
                + " justWrite: " + com.clj.fastble.utils.HexUtil.formatHexString(justWrite, true), new Object[0]);
        // A continuation is posted on every success call, without comparing current against total.
        BleAuthController.getHandler(connector).postDelayed(new ContinueWriteTask(this), 50);
    }

    @Override
    public void onWriteFailure(BleException exception) {
        Logger.d(exception.toString(), new Object[0]);
        BleAuthController.getListener(connector).onAuthenticated(false);
    }
}
