/*
 * Handles notifications from the characteristic that reports how the WLAN setup went, and passes
 * each result to the listener held by the shared BleAuthController. When notify setup succeeds,
 * control goes back to the controller through onNotifyReady. When it fails, a failed send is
 * reported. A notification that arrives after the controller has flagged a timeout is dropped. Any
 * other notification marks the send finished, so SendTimeoutCheckTask will not also report a
 * failure.
 */
package com.gallanor.avocado.lib.wlan;

import com.orhanobut.logger.Logger;
import com.clj.fastble.exception.BleException;

public class BleNotifyCallback extends com.clj.fastble.callback.BleNotifyCallback {
    public final BleAuthController connector;

    public BleNotifyCallback(BleAuthController connector) {
        this.connector = connector;
    }

    @Override
    public void onNotifySuccess() {
        Logger.d("notify success", new Object[0]);

        // Once notifications are enabled, the controller decides what to start next.
        BleAuthController.onNotifyReady(connector);
    }

    @Override
    public void onNotifyFailure(BleException exception) {
        Logger.d(exception.toString(), new Object[0]);
        BleAuthController.getListener(connector).onSendInfo(false);
    }

    @Override
    public void onCharacteristicChanged(byte[] data) {
        Logger.d("收到最后的确认 = " + com.clj.fastble.utils.HexUtil.formatHexString(data, true), new Object[0]);

        // Late replies are ignored so the listener is not told a second time after a timeout was
        // already reported.
        if (BleAuthController.isNotifyTimedOut(connector)) {
            Logger.d("等待notify结果已超时2，不再处理", new Object[0]);
            return;
        }
        // This is set before the payload is inspected, so any reply, even a null or empty one,
        // stops the pending timeout check from calling onSendInfo(false).
        BleAuthController.setSendFinished(connector, true);

        // A null payload still counts as finished above, but it triggers no listener call.
        if (data != null) {
            // A first byte of 2 is the only case reported as success. A first byte of 1 is logged
            // and then, like any other value or an empty array, reaches onDeviceConnectWlan(false,
            // data) below.
            if (data.length >= 1 && data[0] == 1) {
                Logger.d("连接中", new Object[0]);
            } else if (data.length >= 1 && data[0] == 2) {
                Logger.d("连接成功", new Object[0]);
                // 断开蓝牙
                if (com.clj.fastble.BleManager.getInstance()
                        .isConnected(BleAuthController.getDeviceAddress(connector))) {
                    com.clj.fastble.BleManager.getInstance().disconnect(BleAuthController.getDeviceAddress(connector));
                }

                BleAuthController.getListener(connector).onDeviceConnectWlan(true, data);
                return;
            }
            BleAuthController.getListener(connector).onDeviceConnectWlan(false, data);
        }
    }
}
