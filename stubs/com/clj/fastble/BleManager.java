// Stand-in for FastBle 2.x (com.clj.fastble), not served on Maven Central: only the members this app calls.
package com.clj.fastble;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.Log;

import com.clj.fastble.bluetooth.BleBluetooth;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * BLE scanning (BluetoothLeScanner, filtered by the scan rule, ended by its time-out or
 * cancelScan) and GATT connections (one BleBluetooth per device). Callbacks run on the main
 * thread.
 */
@SuppressLint("MissingPermission")
public class BleManager {
    private static final String TAG = "FastBle";
    private static final BleManager INSTANCE = new BleManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, BleBluetooth> connections = new LinkedHashMap<>();
    private Application context;
    private BluetoothAdapter bluetoothAdapter;
    private BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().build();
    private boolean log;
    private int reConnectCount;
    private long reConnectInterval = 5000;
    private long connectOverTime = 10000;
    private int operateTimeout = 5000;

    private BleScanState scanState = BleScanState.STATE_IDLE;
    private BleScanCallback scanCallback;
    private final List<BleDevice> scanResults = new ArrayList<>();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        if (context == null && app != null) {
            context = app;
            BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        }
    }

    public boolean isBlueEnable() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public void enableBluetooth() {
        if (bluetoothAdapter != null) {
            bluetoothAdapter.enable();
        }
    }

    public BleManager enableLog(boolean enable) {
        this.log = enable;
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        this.reConnectCount = Math.max(0, count);
        this.reConnectInterval = Math.max(0, interval);
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        this.connectOverTime = time <= 0 ? 100 : time;
        return this;
    }

    public BleManager setOperateTimeout(int timeout) {
        this.operateTimeout = timeout;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        this.scanRuleConfig = config;
    }

    public BleScanState getScanSate() {
        return scanState;
    }

    private void log(String msg) {
        if (log) {
            Log.i(TAG, msg);
        }
    }

    // ---- scan ----

    public void scan(BleScanCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleScanCallback can not be Null!");
        }
        if (scanState == BleScanState.STATE_SCANNING) {
            callback.onScanStarted(false);
            return;
        }
        BluetoothLeScanner scanner = bluetoothAdapter != null && bluetoothAdapter.isEnabled()
                ? bluetoothAdapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            log("Bluetooth not enable!");
            callback.onScanStarted(false);
            return;
        }
        List<ScanFilter> filters = new ArrayList<>();
        UUID[] uuids = scanRuleConfig.getServiceUuids();
        if (uuids != null) {
            for (UUID uuid : uuids) {
                filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
            }
        }
        scanResults.clear();
        scanCallback = callback;
        scanState = BleScanState.STATE_SCANNING;
        // Scans through BluetoothLeScanner in low-latency mode, with one ScanFilter per rule
        // service UUID, and reports onScanStarted(true) as soon as startScan returns; FastBle
        // instead scans with BluetoothAdapter.startLeScan and reports that call's boolean result.
        scanner.startScan(filters.isEmpty() ? null : filters,
                new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), leScanCallback);
        callback.onScanStarted(true);
        if (scanRuleConfig.getScanTimeOut() > 0) {
            handler.postDelayed(scanTimeoutTask, scanRuleConfig.getScanTimeOut());
        }
    }

    private final Runnable scanTimeoutTask = this::stopScan;

    public void cancelScan() {
        stopScan();
    }

    private void stopScan() {
        handler.removeCallbacks(scanTimeoutTask);
        if (scanState != BleScanState.STATE_SCANNING) {
            return;
        }
        scanState = BleScanState.STATE_IDLE;
        BluetoothLeScanner scanner = bluetoothAdapter != null ? bluetoothAdapter.getBluetoothLeScanner() : null;
        if (scanner != null) {
            try {
                scanner.stopScan(leScanCallback);
            } catch (IllegalStateException e) {
                // adapter turned off meanwhile
            }
        }
        BleScanCallback callback = scanCallback;
        scanCallback = null;
        if (callback != null) {
            callback.onScanFinished(new ArrayList<>(scanResults));
        }
    }

    private boolean matchesRule(BleDevice device) {
        String mac = scanRuleConfig.getDeviceMac();
        if (mac != null && !mac.isEmpty() && !mac.equalsIgnoreCase(device.getMac())) {
            return false;
        }
        String[] names = scanRuleConfig.getDeviceNames();
        if (names != null && names.length > 0) {
            String name = device.getName();
            if (name == null) {
                return false;
            }
            for (String n : names) {
                if (n != null && (scanRuleConfig.isFuzzy() ? name.contains(n) : name.equals(n))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    private final ScanCallback leScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            final BleDevice device = new BleDevice(result.getDevice(), result.getRssi(),
                    result.getScanRecord() != null ? result.getScanRecord().getBytes() : null,
                    result.getTimestampNanos());
            handler.post(() -> {
                BleScanCallback callback = scanCallback;
                if (callback == null || scanState != BleScanState.STATE_SCANNING) {
                    return;
                }
                callback.onLeScan(device);
                if (!matchesRule(device)) {
                    return;
                }
                for (BleDevice seen : scanResults) {
                    if (seen.getMac() != null && seen.getMac().equals(device.getMac())) {
                        return;
                    }
                }
                scanResults.add(device);
                callback.onScanning(device);
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            log("scan failed: " + errorCode);
            handler.post(BleManager.this::stopScan);
        }
    };

    // ---- connections ----

    public BluetoothGatt connect(BleDevice bleDevice, BleGattCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleGattCallback can not be Null!");
        }
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            log("Bluetooth not enable!");
            callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable!"));
            return null;
        }
        if (bleDevice == null || bleDevice.getDevice() == null) {
            callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "Not Found Device Exception Occurred!"));
            return null;
        }
        BleBluetooth old = connections.remove(bleDevice.getMac());
        if (old != null) {
            old.destroy();
        }
        BleBluetooth bluetooth = new BleBluetooth(bleDevice);
        return bluetooth.connect(context, callback, reConnectCount, reConnectInterval, connectOverTime, operateTimeout,
                new BleBluetooth.Listener() {
                    @Override
                    public void onConnected(BleBluetooth b) {
                        connections.put(b.getDevice().getMac(), b);
                    }

                    @Override
                    public void onGone(BleBluetooth b) {
                        if (connections.get(b.getDevice().getMac()) == b) {
                            connections.remove(b.getDevice().getMac());
                        }
                    }
                });
    }

    private BleBluetooth connection(BleDevice device) {
        return device == null ? null : connections.get(device.getMac());
    }

    public boolean isConnected(BleDevice device) {
        BleBluetooth bluetooth = connection(device);
        return bluetooth != null && bluetooth.isConnected();
    }

    public boolean isConnected(String mac) {
        BleBluetooth bluetooth = connections.get(mac);
        return bluetooth != null && bluetooth.isConnected();
    }

    public void disconnect(BleDevice device) {
        BleBluetooth bluetooth = connection(device);
        if (bluetooth != null) {
            bluetooth.disconnect();
        }
    }

    public void disconnectAllDevice() {
        for (BleBluetooth bluetooth : new ArrayList<>(connections.values())) {
            bluetooth.disconnect();
        }
    }

    /** Ends the scan and drops every connection. */
    public void destroy() {
        stopScan();
        for (BleBluetooth bluetooth : new ArrayList<>(connections.values())) {
            bluetooth.destroy();
        }
        connections.clear();
    }

    public void notify(BleDevice device, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        BleBluetooth bluetooth = connection(device);
        if (bluetooth == null) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!"));
        } else {
            bluetooth.notify(uuidService, uuidNotify, callback);
        }
    }

    public void write(BleDevice device, String uuidService, String uuidWrite, byte[] data, BleWriteCallback callback) {
        BleBluetooth bluetooth = connection(device);
        if (bluetooth == null) {
            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!"));
        } else {
            bluetooth.write(uuidService, uuidWrite, data, callback);
        }
    }

    public void read(BleDevice device, String uuidService, String uuidRead, BleReadCallback callback) {
        BleBluetooth bluetooth = connection(device);
        if (bluetooth == null) {
            callback.onReadFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!"));
        } else {
            bluetooth.read(uuidService, uuidRead, callback);
        }
    }
}
