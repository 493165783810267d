/*
 * Reports each stage of the WiFi configuration started by BluetoothDeviceDialog.sendWifiConfig
 * through toasts. A failed connect, send or authentication stops the configuration. Each of those
 * failure paths, like any completed connect, hides the loading indicator. A failed start or a
 * successful network join also dismisses the dialog, which in turn destroys the BleManager.
 */
package app.print.dialog;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.gallanor.avocado.lib.AvocadoConfigureCallback;
import com.gallanor.avocado.lib.AvocadoManager;

import app.device.LoadingDialogManager;
import com.orhanobut.logger.Logger;

public class NetworkConfigCallback implements AvocadoConfigureCallback {

    final BluetoothDeviceDialog dialog;

    public NetworkConfigCallback(BluetoothDeviceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStartConnect() {
        ToastUtils.showShort("开始连接蓝牙");
    }

    @Override
    public void onConnected(boolean isSuccess, BleDevice bleDevice, BleException exception) {
        ToastUtils.showShort("连接蓝牙结束 isSuccess = " + isSuccess);
        // The indicator is hidden here whether or not the connect succeeded, so later stages run
        // without it.
        if (!isSuccess) {
            AvocadoManager.getInstance().stopConfigure();
        }
        LoadingDialogManager.getInstance().hide();
    }

    @Override
    public void onSendInfo(boolean isSuccess) {
        ToastUtils.showShort("发送数据 isSuccess = " + isSuccess);
        if (!isSuccess) {
            LoadingDialogManager.getInstance().hide();
            AvocadoManager.getInstance().stopConfigure();
        }
    }

    @Override
    public void onAuthenticated(boolean isSuccess) {
        ToastUtils.showShort("认证 isSuccess = " + isSuccess);
        if (!isSuccess) {
            LoadingDialogManager.getInstance().hide();
            AvocadoManager.getInstance().stopConfigure();
        }
    }

    @Override
    public void onStartFailed(String msg) {
        LoadingDialogManager.getInstance().hide();
        ToastUtils.showShort("开始失败 " + msg);
        dialog.dismiss();
    }

    @Override
    public void onDeviceConnectWlan(boolean isSuccess, byte[] data) {
        ToastUtils.showLong("配网结果 isSuccess = " + isSuccess + " " + data[0]);
        // The first byte is a status. 1 leaves configuration running, 2 takes the success path,
        // and 4 or any other value stops configuration.
        if (data[0] == 1) {
            ToastUtils.showLong("设备正在连接网络");
        } else if (data[0] == 2) {
            ToastUtils.showLong("设备连接网络成功");
            String deviceIp = "";
            if (data.length == 5) {
                for (int i = 1; i < data.length; i++) {
                    int num = data[i] & 0xFF;
                    Logger.d("num = " + num);
                    if (i != data.length - 1) {
                        deviceIp += num + ".";
                    } else {
                        deviceIp += num;
                    }
                }
            }

            // The address is only logged; an empty string means the payload was not five bytes.
            if (!TextUtils.isEmpty(deviceIp)) {
                Logger.d("获取到ip = " + deviceIp);
            } else {
                Logger.d("未能成功获取到ip");
            }
            AvocadoManager.getInstance().stopConfigure();
            dialog.dismiss();
        } else if (data[0] == 4) {
            ToastUtils.showLong("设备连接网络失败");
            AvocadoManager.getInstance().stopConfigure();
        } else {
            ToastUtils.showLong("设备连接网络失败");
            AvocadoManager.getInstance().stopConfigure();
        }
    }
}
