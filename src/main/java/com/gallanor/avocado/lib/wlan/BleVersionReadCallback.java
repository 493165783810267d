/*
 * Handles the result of reading the version characteristic during printer authentication. A failed
 * read reports that authentication failed. A successful read runs the data through an Rc4Cipher
 * keyed with the controller's key and logs the result. It then reports authentication success and,
 * 50 ms later, resumes the controller's read sequence through ContinueReadTask.
 */
package com.gallanor.avocado.lib.wlan;

import com.orhanobut.logger.Logger;
import com.clj.fastble.exception.BleException;
import com.gallanor.avocado.lib.crypto.Rc4Cipher;

//打印机认证 读取版本号数据
public class BleVersionReadCallback extends com.clj.fastble.callback.BleReadCallback {
    public final BleAuthController connector;

    public BleVersionReadCallback(BleAuthController connector) {
        this.connector = connector;
    }

    @Override
    public void onReadFailure(BleException exception) {
        Logger.d("读取数据失败 = " + exception.toString(), new Object[0]);
        BleAuthController.getListener(connector).onAuthenticated(false);
    }

    @Override
    public void onReadSuccess(byte[] data) {
        Logger.d("version 数据 = " + com.clj.fastble.utils.HexUtil.formatHexString(data, true), new Object[0]);

        Rc4Cipher rc4 = new Rc4Cipher();
        rc4.initKey(BleAuthController.getKey(connector));
        byte[] encrypt = rc4.encrypt(data);
        Logger.d("version = " + new String(encrypt), new Object[0]);

        // Success is reported whatever the decoded bytes contain, because they are only logged.
        BleAuthController.getListener(connector).onAuthenticated(true);

        // The next read runs from the controller's handler after 50 ms, not from inside this
        // callback.
        BleAuthController.getHandler(connector).postDelayed(new ContinueReadTask(this), 50);
    }
}
