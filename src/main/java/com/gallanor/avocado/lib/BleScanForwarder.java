/*
 * Filters FastBle scan results before they reach the caller. Each advertisement's scan record is
 * parsed into a PacketHeader; devices with the header flag set are logged and dropped, and only
 * those whose mark fields match the manager's constants are passed on. Start and finish events are
 * forwarded unchanged, so onScanFinished receives FastBle's own result list, not the filtered one.
 */
package com.gallanor.avocado.lib;

import com.orhanobut.logger.Logger;
import com.clj.fastble.data.BleDevice;
import com.gallanor.avocado.lib.packet.PacketHeader;

import java.util.List;

public class BleScanForwarder extends com.clj.fastble.callback.BleScanCallback {
    public final AvocadoManager manager;
    public final AvocadoBluetoothScanCallback callback;

    public BleScanForwarder(AvocadoManager manager, AvocadoBluetoothScanCallback callback) {
        super();
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onLeScan(BleDevice bleDevice) {
        super.onLeScan(bleDevice);
    }

    @Override
    public void onScanning(BleDevice bleDevice) {
        PacketHeader header = new PacketHeader(bleDevice.getScanRecord());
        if (header.isFlagSet()) {
            Logger.d("已配网设备，忽略 bleDevice = " + bleDevice.getName() + " MAC = " + bleDevice.getMac(), new Object[0]);
            return;
        }

        // A device passes when its payload-size field equals DEFAULT_MARK and its seed equals
        // AVOCADO_MARK, or when its seed alone equals FENNEL_CIAAT_MARK. A null or wrong-length
        // field never matches.
        final byte[] seed = header.getSeed();
        byte[] mark = header.getPayloadSize();

        //只回调本SDK支持的设备
        if ((AvocadoManager.matchesMarks(manager, mark, AvocadoManager.getDefaultMark())
                && AvocadoManager.matchesMarks(manager, seed, AvocadoManager.getAvocadoMark()))
                || AvocadoManager.matchesMarks(manager, seed, AvocadoManager.getFennelCiaatMark())) {
            Logger.i("搜索到设备 " + bleDevice.getMac());
            callback.onScanning(bleDevice);
        } else {
            Logger.i("搜索到其他设备 " + bleDevice.getName() + " MAC = " + bleDevice.getMac(), new Object[0]);
        }
    }

    @Override
    public void onScanStarted(boolean success) {
        callback.onScanStarted(success);
    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList) {
        callback.onScanFinished(scanResultList);
    }
}
