/*
 * After a device check, opens the device-matching screen only when a Bluetooth adapter exists and
 * is switched on.
 */
package app.fragment.callback;

import android.bluetooth.BluetoothAdapter;

import com.solravo.alralin_devia.fragment.HomeFragment;

import app.device.DeviceCheckListener;

public class HomeBluetoothCheckListener implements DeviceCheckListener {
    public final HomeFragment fragment;

    public HomeBluetoothCheckListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean isEnabled) {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter's state is read directly here; the isEnabled argument passed in is not
        // consulted.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            fragment.navigateTo("/app/mate_device");
        }
    }
}
