// Stand-in for FastBle 2.x (com.clj.fastble), not served on Maven Central: only the members this app calls.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {
    public abstract void onScanStarted(boolean success);

    /** Every advertisement seen, before the scan rule and de-duplication. */
    public void onLeScan(BleDevice bleDevice) {
    }

    /** Each device that matches the scan rule, once. */
    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
