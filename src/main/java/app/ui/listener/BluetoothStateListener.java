/*
 * Device-check callback that ignores the connection flag it gets and opens the device-matching
 * route in the update activity, but only when a default Bluetooth adapter exists and is switched
 * on.
 */
package app.ui.listener;

import android.bluetooth.BluetoothAdapter;

import app.device.DeviceCheckListener;

import com.solravo.alralin_devia.ui.UpdateDeviceActivity;

/**
 * 描述 蓝牙可用时跳转设备匹配界面
 */
public class BluetoothStateListener implements DeviceCheckListener {
    public final UpdateDeviceActivity activity;

    public BluetoothStateListener(UpdateDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isConnected) {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on hardware without Bluetooth, so the null test keeps
        // isEnabled from being called on null; with Bluetooth off nothing happens.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled())
            activity.openRoute("/app/mate_device"); // 跳转设备匹配界面
    }
}
