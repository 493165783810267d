/*
 * Extends the BLE list adapter so that choosing a device records it as the dialog's selection
 * before opening the WiFi configuration dialog, which later reads that selection.
 */
package app.print.dialog;

import com.clj.fastble.data.BleDevice;

import app.ui.adapter2.BleDeviceAdapter;

import java.util.List;

public class DialogBleDeviceAdapter extends BleDeviceAdapter {

    final BluetoothDeviceDialog dialog;

    public DialogBleDeviceAdapter(BluetoothDeviceDialog dialog, List devices) {
        super(devices);
        this.dialog = dialog;
    }

    @Override
    public void connectDevice(BleDevice device) {
        super.connectDevice(device);
        dialog.setSelectedDevice(device);
        dialog.refreshDevices();
    }
}
