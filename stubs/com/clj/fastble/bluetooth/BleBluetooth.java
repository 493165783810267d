// Stand-in for FastBle 2.x (com.clj.fastble), not served on Maven Central: only the members this app calls.
package com.clj.fastble.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The GATT connection to one device: connect (with retries and a time limit), discover services,
 * then notify, write (in 20-byte packets) and read on characteristics. Every callback to the
 * app runs on the main thread.
 */
@SuppressLint("MissingPermission")
public class BleBluetooth {
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * The packet size is fixed at 20 bytes here; FastBle takes its split size from
     * BleManager.setSplitWriteNum, which defaults to 20.
     */
    private static final int PACKET_SIZE = 20;

    public interface Listener {
        void onConnected(BleBluetooth bluetooth);

        void onGone(BleBluetooth bluetooth);
    }

    private final BleDevice bleDevice;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
    private final Map<UUID, NotifyTimeout> pendingNotify = new HashMap<>();
    private final Map<UUID, BleReadCallback> readCallbacks = new HashMap<>();
    private final Map<UUID, WriteJob> writeJobs = new HashMap<>();
    private Listener listener;
    private BleGattCallback gattCallback;
    private BluetoothGatt gatt;
    private Context context;
    private boolean connected;
    private boolean activeDisconnect;
    private int retriesLeft;
    private long retryInterval;
    private long connectTimeout;
    private long operateTimeout;

    public BleBluetooth(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public BleDevice getDevice() {
        return bleDevice;
    }

    public boolean isConnected() {
        return connected;
    }

    public BluetoothGatt connect(Context context, BleGattCallback callback, int reConnectCount, long reConnectInterval,
                                 long connectOverTime, long operateTimeout, Listener listener) {
        this.context = context;
        this.gattCallback = callback;
        this.retriesLeft = reConnectCount;
        this.retryInterval = reConnectInterval;
        this.connectTimeout = connectOverTime;
        this.operateTimeout = operateTimeout;
        this.listener = listener;
        callback.onStartConnect();
        return openGatt();
    }

    private BluetoothGatt openGatt() {
        activeDisconnect = false;
        BluetoothDevice device = bleDevice.getDevice();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gatt = device.connectGatt(context, false, gattEvents, BluetoothDevice.TRANSPORT_LE);
        } else {
            gatt = device.connectGatt(context, false, gattEvents);
        }
        if (gatt == null) {
            connectFailed(new BleException(BleException.ERROR_CODE_OTHER, "GATT connect exception occurred!"));
            return null;
        }
        handler.postDelayed(connectTimeoutTask, connectTimeout);
        return gatt;
    }

    private final Runnable connectTimeoutTask = () -> {
        closeGatt();
        connectFailed(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
    };

    private void connectFailed(BleException exception) {
        handler.removeCallbacks(connectTimeoutTask);
        if (retriesLeft > 0) {
            retriesLeft--;
            handler.postDelayed(this::openGatt, retryInterval);
            return;
        }
        if (listener != null) {
            listener.onGone(this);
        }
        gattCallback.onConnectFail(bleDevice, exception);
    }

    public void disconnect() {
        activeDisconnect = true;
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /** Drops the connection at once, without any callback. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        connected = false;
        activeDisconnect = true;
        closeGatt();
        notifyCallbacks.clear();
        readCallbacks.clear();
        writeJobs.clear();
    }

    private void closeGatt() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }

    private BluetoothGattCharacteristic find(String serviceUuid, String characteristicUuid) {
        if (gatt == null || !connected || serviceUuid == null || characteristicUuid == null) {
            return null;
        }
        BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
        return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
    }

    private static BleException otherError(String description) {
        return new BleException(BleException.ERROR_CODE_OTHER, description);
    }

    private static BleException timeout() {
        return new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!");
    }

    private static BleException gattError(int status) {
        return new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status=" + status);
    }

    public void notify(String serviceUuid, String characteristicUuid, BleNotifyCallback callback) {
        BluetoothGattCharacteristic characteristic = find(serviceUuid, characteristicUuid);
        if (characteristic == null || (characteristic.getProperties()
                & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) == 0) {
            callback.onNotifyFailure(otherError("this characteristic not support notify!"));
            return;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (!gatt.setCharacteristicNotification(characteristic, true) || descriptor == null) {
            callback.onNotifyFailure(otherError("gatt setCharacteristicNotification fail"));
            return;
        }
        final UUID key = characteristic.getUuid();
        notifyCallbacks.put(key, callback);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!gatt.writeDescriptor(descriptor)) {
            notifyCallbacks.remove(key);
            callback.onNotifyFailure(otherError("gatt writeDescriptor fail"));
            return;
        }
        handler.postDelayed(new NotifyTimeout(key, callback), operateTimeout);
    }

    private final class NotifyTimeout implements Runnable {
        final UUID key;
        final BleNotifyCallback callback;
        boolean done;

        NotifyTimeout(UUID key, BleNotifyCallback callback) {
            this.key = key;
            this.callback = callback;
            pendingNotify.put(key, this);
        }

        @Override
        public void run() {
            if (!done && pendingNotify.remove(key) == this) {
                notifyCallbacks.remove(key);
                callback.onNotifyFailure(timeout());
            }
        }
    }

    public void write(String serviceUuid, String characteristicUuid, byte[] data, BleWriteCallback callback) {
        if (data == null || data.length == 0) {
            callback.onWriteFailure(otherError("the data to be written is empty"));
            return;
        }
        BluetoothGattCharacteristic characteristic = find(serviceUuid, characteristicUuid);
        if (characteristic == null || (characteristic.getProperties()
                & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            callback.onWriteFailure(otherError("this characteristic not support write!"));
            return;
        }
        WriteJob job = new WriteJob(characteristic, data, callback);
        writeJobs.put(characteristic.getUuid(), job);
        job.next();
    }

    private final class WriteJob implements Runnable {
        final BluetoothGattCharacteristic characteristic;
        final byte[] data;
        final BleWriteCallback callback;
        final int total;
        int current;
        byte[] packet;

        WriteJob(BluetoothGattCharacteristic characteristic, byte[] data, BleWriteCallback callback) {
            this.characteristic = characteristic;
            this.data = data;
            this.callback = callback;
            this.total = (data.length + PACKET_SIZE - 1) / PACKET_SIZE;
        }

        void next() {
            int from = current * PACKET_SIZE;
            packet = Arrays.copyOfRange(data, from, Math.min(data.length, from + PACKET_SIZE));
            current++;
            characteristic.setValue(packet);
            if (!gatt.writeCharacteristic(characteristic)) {
                fail(otherError("gatt writeCharacteristic fail"));
                return;
            }
            handler.postDelayed(this, operateTimeout);
        }

        void written(int status) {
            handler.removeCallbacks(this);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                fail(gattError(status));
                return;
            }
            // Done with the last packet before the callback runs: it may start the next write.
            boolean last = current >= total;
            if (last) {
                writeJobs.remove(characteristic.getUuid(), this);
            }
            callback.onWriteSuccess(current, total, packet);
            if (!last) {
                next();
            }
        }

        void fail(BleException exception) {
            handler.removeCallbacks(this);
            writeJobs.remove(characteristic.getUuid(), this);
            callback.onWriteFailure(exception);
        }

        @Override
        public void run() {
            fail(timeout());
        }
    }

    public void read(String serviceUuid, String characteristicUuid, BleReadCallback callback) {
        BluetoothGattCharacteristic characteristic = find(serviceUuid, characteristicUuid);
        if (characteristic == null || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
            callback.onReadFailure(otherError("this characteristic not support read!"));
            return;
        }
        final UUID key = characteristic.getUuid();
        readCallbacks.put(key, callback);
        if (!gatt.readCharacteristic(characteristic)) {
            readCallbacks.remove(key);
            callback.onReadFailure(otherError("gatt readCharacteristic fail"));
            return;
        }
        handler.postDelayed(() -> {
            BleReadCallback pending = readCallbacks.get(key);
            if (pending == callback) {
                readCallbacks.remove(key);
                callback.onReadFailure(timeout());
            }
        }, operateTimeout);
    }

    private void characteristicChanged(BluetoothGattCharacteristic characteristic, byte[] value) {
        handler.post(() -> {
            BleNotifyCallback callback = notifyCallbacks.get(characteristic.getUuid());
            if (callback != null) {
                callback.onCharacteristicChanged(value);
            }
        });
    }

    private void characteristicRead(BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        handler.post(() -> {
            BleReadCallback callback = readCallbacks.remove(characteristic.getUuid());
            if (callback == null) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                callback.onReadSuccess(value);
            } else {
                callback.onReadFailure(gattError(status));
            }
        });
    }

    private final BluetoothGattCallback gattEvents = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    if (!g.discoverServices()) {
                        g.close();
                        connectFailed(otherError("GATT discover services exception occurred!"));
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    if (connected) {
                        connected = false;
                        g.close();
                        if (listener != null) {
                            listener.onGone(BleBluetooth.this);
                        }
                        gattCallback.onDisConnected(activeDisconnect, bleDevice, g, status);
                    } else if (!activeDisconnect) {
                        g.close();
                        connectFailed(gattError(status));
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> {
                handler.removeCallbacks(connectTimeoutTask);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    gatt = g;
                    connected = true;
                    if (listener != null) {
                        listener.onConnected(BleBluetooth.this);
                    }
                    gattCallback.onConnectSuccess(bleDevice, g, status);
                } else {
                    g.close();
                    connectFailed(gattError(status));
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            final UUID key = descriptor.getCharacteristic().getUuid();
            handler.post(() -> {
                NotifyTimeout pending = pendingNotify.remove(key);
                BleNotifyCallback callback = notifyCallbacks.get(key);
                if (pending == null || callback == null) {
                    return;
                }
                pending.done = true;
                handler.removeCallbacks(pending);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    callback.onNotifySuccess();
                } else {
                    notifyCallbacks.remove(key);
                    callback.onNotifyFailure(gattError(status));
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            handler.post(() -> {
                WriteJob job = writeJobs.get(characteristic.getUuid());
                if (job != null) {
                    job.written(status);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            characteristicChanged(characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            characteristicChanged(characteristic, value);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            characteristicRead(characteristic, characteristic.getValue(), status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            characteristicRead(characteristic, value, status);
        }
    };
}
