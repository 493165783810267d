package com.gallanor.avocado.lib;

import com.clj.fastble.data.BleDevice;

import java.util.List;

/**
 * Progress of a Bluetooth scan for printers that still need their Wi-Fi set up.
 */
public interface AvocadoBluetoothScanCallback {
    /**
     * false means the scan did not start.
     */
    void onScanStarted(boolean success);

    void onScanning(BleDevice bleDevice);

    void onScanFinished(List<BleDevice> scanResultList);
}
