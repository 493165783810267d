/*
 * Receives BLE scan events for a BluetoothDeviceDialog. Scan start and finish are only logged.
 * Each device reported while scanning is appended to the dialog's list, and the list adapter is
 * refreshed.
 */
package app.print.dialog;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.clj.fastble.data.BleDevice;
import com.gallanor.avocado.lib.AvocadoBluetoothScanCallback;

import com.clj.fastble.utils.HexUtil;

import java.util.List;

public class BleScanCallback implements AvocadoBluetoothScanCallback {
    final BluetoothDeviceDialog dialog;

    public BleScanCallback(BluetoothDeviceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScanStarted(boolean success) {
        LogUtils.e("开始扫描设备");
    }

    @Override
    public void onScanning(BleDevice bleDevice) {
        Log.e("TAG", "扫描到设备 " + bleDevice.getMac() + " scanRecord = " + HexUtil.formatHexString(bleDevice.getScanRecord(), true));
        // No check for an entry with the same address is made here, so the list holds the reports
        // in the order they arrive.
        dialog.getDevices().add(bleDevice);
        dialog.getDeviceAdapter().notifyDataSetChanged();
    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList) {
        LogUtils.e("扫描设备结束");
    }
}
