/*
 * Reacts to a device check result by reading the default Bluetooth adapter itself and, when one
 * exists and is switched on, navigating the mine fragment to "/app/mate_device".
 */
package app.fragment.callback;

import android.bluetooth.BluetoothAdapter;

import com.solravo.alralin_devia.fragment.MineFragment;

import app.device.DeviceCheckListener;

public class BluetoothCheckCallback implements DeviceCheckListener {
    public final MineFragment fragment;

    public BluetoothCheckCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean enable) {
        // The boolean argument is not consulted here, so the adapter's own state decides.
        // getDefaultAdapter returns null on hardware without Bluetooth, which the null check
        // covers.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            fragment.navigate("/app/mate_device");
        }

    }
}
