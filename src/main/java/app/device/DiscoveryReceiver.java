package app.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;

/**
 * Collects the devices a discovery finds into the manager's list, which the connect handling
 * matches names against.
 */
public class DiscoveryReceiver extends BroadcastReceiver {
    public final BluetoothManager manager;

    public DiscoveryReceiver(BluetoothManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            // A broadcast without the device extra is ignored.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device == null) {
                return;
            }
            // A device can be reported more than once in one discovery; it is listed once.
            for (BluetoothDevice known : manager.discoveredDevices) {
                if (known.getAddress().equals(device.getAddress())) {
                    return;
                }
            }
            manager.discoveredDevices.add(device);
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            // Only logs; the list stays filled until the manager empties it.
            LogUtils.d(BluetoothManager.TAG, "discovery finished, " + manager.discoveredDevices.size() + " devices");
        }
    }
}
