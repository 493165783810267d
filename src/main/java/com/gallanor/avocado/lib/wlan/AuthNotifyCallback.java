/*
 * Handles notifications in a BLE authentication exchange, reading and writing shared state on a
 * BleAuthController through its static accessors. Once notifications are enabled,
 * BleAuthController.onNotifyEnabled runs 100 ms later; a notify failure reports
 * onAuthenticated(false). Unless the timeout has already fired, each incoming value is passed
 * through an Rc4Cipher set up from the controller's key and seed, and the result is compared with
 * the controller's expected bytes.
 */
package com.gallanor.avocado.lib.wlan;

import com.orhanobut.logger.Logger;
import com.clj.fastble.exception.BleException;
import com.gallanor.avocado.lib.crypto.Rc4Cipher;

public class AuthNotifyCallback extends com.clj.fastble.callback.BleNotifyCallback {

    public final BleAuthController controller;

    public AuthNotifyCallback(BleAuthController controller) {
        this.controller = controller;
    }

    @Override
    public void onNotifySuccess() {
        Logger.d("notify success", new Object[0]);
        BleAuthController.getHandler(controller).postDelayed(new NotifySuccessRunnable(this), 100);
    }

    @Override
    public void onNotifyFailure(BleException exception) {
        Logger.d(exception.toString(), new Object[0]);
        BleAuthController.getListener(controller).onAuthenticated(false);
    }

    @Override
    public void onCharacteristicChanged(byte[] data) {
        Logger.d(com.clj.fastble.utils.HexUtil.formatHexString(data, true), new Object[0]);
        // Checked first, so a notification that arrives after AuthTimeoutRunnable has already
        // reported failure does not produce a second result.
        if (BleAuthController.isNotifyTimedOut(controller)) {
            Logger.d("等待notify结果已超时，不再处理", new Object[0]);
            return;
        }

        // Set before the comparison, so a pending AuthTimeoutRunnable stays silent and this method
        // reports the outcome, whether success or failure.
        BleAuthController.setNotifyReceived(controller, true);

        Rc4Cipher rc4 = new Rc4Cipher();
        rc4.initKeyFromDerived(BleAuthController.getAuthKey(controller), BleAuthController.getAuthSeed(controller));
        BleAuthController.setReceivedBytes(controller, rc4.encrypt(data));
        Logger.d("temp2 = " + com.clj.fastble.utils.HexUtil.formatHexString(BleAuthController.getReceivedBytes(controller)), new Object[0]);
        // Only equal length and equal bytes succeed. For example, 16 expected bytes against 20
        // received fails on length, and a difference at index 3 fails in the loop. A full match
        // calls onAuthVerified 50 ms later.
        if (BleAuthController.getExpectedBytes(controller).length == BleAuthController.getReceivedBytes(controller).length) {
            for (int i = 0; i < BleAuthController.getExpectedBytes(controller).length; i++) {
                if (BleAuthController.getExpectedBytes(controller)[i] != BleAuthController.getReceivedBytes(controller)[i]) {
                    Logger.d("temp1 != temp2", new Object[0]);
                    BleAuthController.getListener(controller).onAuthenticated(false);
                    return;
                }
            }
            BleAuthController.getHandler(controller).postDelayed(new NotifyCompareRunnable(this), 50);
        } else {
            Logger.d("长度不等", new Object[0]);
            BleAuthController.getListener(controller).onAuthenticated(false);
        }
    }

}
