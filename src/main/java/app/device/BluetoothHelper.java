package app.device;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

/**
 * Checks that the phone's Bluetooth is usable before a screen goes on to device matching.
 */
public class BluetoothHelper {
    /**
     * Holds no state, so every screen shares this one instance.
     */
    private static final BluetoothHelper INSTANCE = new BluetoothHelper();

    public static BluetoothHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Calls back true when the adapter exists and is on. When it is off and askToEnable is set,
     * the system dialog that asks the user to turn Bluetooth on is opened first; the answer comes
     * back while it is still open, so those callers check the adapter again themselves and the
     * user taps once more after turning it on. Without askToEnable an adapter that is off gives
     * false at once.
     */
    public void requestBluetooth(Context context, boolean askToEnable, DeviceCheckListener listener) {
        // Null on a phone without Bluetooth; that case reports false and opens no dialog.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            listener.onResult(false);
            return;
        }
        if (!adapter.isEnabled() && askToEnable) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Starting an activity from a context that is not an activity needs a new task, or the
            // platform refuses to start it.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        // Read straight after the dialog opens, before the user answers, so it is usually still
        // false then.
        listener.onResult(adapter.isEnabled());
    }
}
