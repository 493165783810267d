/*
 * Turns a FastBle write callback into a single WriteResultCallback result, which the numbered step
 * callbacks use to run one write after another. Success is passed on once, when the last packet of
 * a possibly split write reports current equal to total. A failure at any packet is passed on as
 * false.
 */
package com.gallanor.avocado.lib.wlan;

import com.orhanobut.logger.Logger;
import com.clj.fastble.exception.BleException;

public class ChainedWriteCallback extends com.clj.fastble.callback.BleWriteCallback {
    public final BleAuthController connector;
    public final BleAuthController.WriteResultCallback callback;

    public ChainedWriteCallback(BleAuthController connector, BleAuthController.WriteResultCallback callback) {
        this.connector = connector;
        this.callback = callback;
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        Logger.d("write success, current: " + current
                + " total: " + total
                + " justWrite: " + com.clj.fastble.utils.HexUtil.formatHexString(justWrite, true), new Object[0]);
        // Earlier packets only log. For a write split into 3 packets, onResult(true) fires on the
        // call where current is 3 and total is 3.
        if (current == total) {
            callback.onResult(true);
        }
    }

    @Override
    public void onWriteFailure(BleException exception) {
        Logger.d(exception.toString(), new Object[0]);
        callback.onResult(false);
    }
}
