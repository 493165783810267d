/*
 * Reacts to each stage of the Avocado Bluetooth network setup for JPrintConfigSearchActivity:
 * start, BLE connect, authentication, info send and the device's WLAN result. Every failure shows
 * a toast and hides the loading dialog, and every failure except a failed start also calls
 * stopConfigure. Progress texts go through the activity's ssid accessors and toast only when the
 * text changes. A WLAN result whose status byte is 2 saves the reported IP to prefs, sets
 * JPrintActivity.reconnectPending and closes the print screen.
 */
package app.ui.listener;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.greenmnky.alralin.R;
import com.gallanor.avocado.lib.AvocadoConfigureCallback;
import com.gallanor.avocado.lib.AvocadoManager;
import com.solravo.alralin_devia.ui.JPrintActivity;
import com.solravo.alralin_devia.ui.JPrintConfigSearchActivity;

import app.device.LoadingDialogManager;
import app.base.common.util.PrefsHelper;

/**
 * @file       JPrintConfigCallback.java
 * @brief      蓝牙配网回调类监听
 */
public class JPrintConfigCallback implements AvocadoConfigureCallback {
    public final JPrintConfigSearchActivity activity;

    public JPrintConfigCallback(JPrintConfigSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartConnect() {
        ToastUtils.showShort(activity.getString(R.string.log_j_print_ble_connect_start));
    }

    @Override
    public void onStartFailed(String s) {
        LoadingDialogManager.getInstance().dismiss();
        // The SDK's reason text is appended after a colon, so the toast shows why the start
        // failed.
        ToastUtils.showShort(activity.getString(R.string.log_j_print_ble_connect_start_fail) + ":" + s);
    }

    // 连接结果
    @Override
    public void onConnected(boolean isSuccess, BleDevice device, BleException exception) {
        // On failure the exception description goes only to the log; the toast itself uses a fixed
        // resource string.
        if (!isSuccess) {
            LogUtils.i("exception:" + exception.getDescription());
            ToastUtils.showShort(activity.getString(R.string.log_j_print_ble_connect_fail));
            LoadingDialogManager.getInstance().dismiss();
            AvocadoManager.getInstance().stopConfigure();
            return;
        } else {
            ToastUtils.showShort(activity.getString(R.string.log_j_print_ble_connect_suc));
        }
    }

    // 认证结果
    @Override
    public void onAuthenticated(boolean isSuccess) {
        if (!isSuccess) {
            ToastUtils.showShort(activity.getString(R.string.log_j_print_ble_connect_auth_fail));
            LoadingDialogManager.getInstance().dismiss();
            AvocadoManager.getInstance().stopConfigure();
            return;
        } else {

            // The progress text is stored as the activity's ssid and toasted only when it differs
            // from the stored value, so the same stage reported twice gives one toast.
            String content = activity.getString(R.string.log_j_print_ble_connect_auth_suc);
            if (!content.equals(JPrintConfigSearchActivity.getSsid(activity))) {
                JPrintConfigSearchActivity.setSsid(activity, content);
                ToastUtils.showShort(JPrintConfigSearchActivity.getSsid(activity));
            }
        }
    }

    // 发送信息结果
    @Override
    public void onSendInfo(boolean isSuccess) {
        if (!isSuccess) {
            ToastUtils.showShort(activity.getString(R.string.log_j_print_ble_send_fail));
            LoadingDialogManager.getInstance().dismiss();
            AvocadoManager.getInstance().stopConfigure();
            return;
        } else {

            String content = activity.getString(R.string.log_j_print_ble_send_suc);
            if (!content.equals(JPrintConfigSearchActivity.getSsid(activity))) {
                JPrintConfigSearchActivity.setSsid(activity, content);
                ToastUtils.showShort(JPrintConfigSearchActivity.getSsid(activity));
            }
        }
    }

    // 设备连接wifi结果
    @Override
    public void onDeviceConnectWlan(boolean isSuccess, byte[] bytes) {
        // bytes[0] is the status: 1 only updates the progress text, 2 finishes setup, and 4 and
        // every other value take the same failure steps.
        LogUtils.i("配网结果 isSuccess = " + isSuccess + " " + bytes[0]);
        if (bytes[0] == 1) {

            String content = activity.getString(R.string.log_j_print_ble_connect_net);
            if (!content.equals(JPrintConfigSearchActivity.getSsid(activity))) {
                JPrintConfigSearchActivity.setSsid(activity, content);
                ToastUtils.showShort(JPrintConfigSearchActivity.getSsid(activity));
            }
        } else if (bytes[0] == 2) {
            ToastUtils.showLong(activity.getString(R.string.log_j_print_ble_connect_net_suc));
            String ip = "";
            // The IP is built only from a five-byte payload: bytes 1 to 4 are masked with 0xff to
            // read as 0 to 255 and joined with dots, so {2, -64, -88, 1, 20} gives 192.168.1.20.
            if (bytes.length == 5) {
                for (int i = 1; i < bytes.length; i++) {
                    int num = bytes[i] & 0xff;
                    LogUtils.i("num = " + num);
                    if (i != bytes.length - 1) {
                        ip = ip + num + ".";
                    } else {
                        ip = ip + num;
                    }
                }
            }

            if (!TextUtils.isEmpty(ip)) {
                LogUtils.i("获取到ip = " + ip);
            } else {
                LogUtils.i("未能成功获取到ip");
            }
            // Configuration is stopped and the dialog hidden before the prefs are written; after
            // that the static reconnectPending flag is set to true and the print screen is closed.
            AvocadoManager.getInstance().stopConfigure();
            LoadingDialogManager.getInstance().dismiss();
            // Name and MAC are cleared and only the IP is stored; the IP is an empty string when
            // the payload was not five bytes long.
            PrefsHelper.put("JPRINT_NAME", "");
            PrefsHelper.put("JPRINT_IP", ip);
            PrefsHelper.put("JPRINT_MAC", "");

            //重新连接
            JPrintActivity.reconnectPending = true;
            //关闭打印界面
            JPrintConfigSearchActivity.invokeClosePrintActivity(activity);
        } else if (bytes[0] == 4) {
            ToastUtils.showLong(activity.getString(R.string.log_j_print_ble_connect_net_fail));
            AvocadoManager.getInstance().stopConfigure();
            LoadingDialogManager.getInstance().dismiss();
        } else {
            ToastUtils.showLong(activity.getString(R.string.log_j_print_ble_connect_net_fail));
            AvocadoManager.getInstance().stopConfigure();
            LoadingDialogManager.getInstance().dismiss();
        }

    }
}
