/*
 * After a device check on the parameter screen, opens the device-matching screen only when a
 * Bluetooth adapter exists and is switched on.
 */
package app.fragment.callback;

import android.bluetooth.BluetoothAdapter;

import com.solravo.alralin_devia.fragment.ParamFragment2;

import app.device.DeviceCheckListener;

public class ParamBluetoothCheckListener implements DeviceCheckListener {
    public final ParamFragment2 fragment;

    public ParamBluetoothCheckListener(ParamFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean isEnabled) {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter's state is read directly; the isEnabled argument is not consulted.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            fragment.navigateTo("/app/mate_device");
        }
    }
}
