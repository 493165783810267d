/*
 * Lists classic Bluetooth devices by name and shows connection progress on one row. Two caller-set
 * fields drive it: selectedPosition marks the chosen row (-1 for none), and connected switches
 * that row from the spinner to the status text.
 */
package app.ui.adapter2;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.greenmnky.alralin.R;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BluetoothDeviceAdapter extends BaseQuickAdapter<BluetoothDevice, BaseViewHolder> {

    public int selectedPosition = -1;
    public boolean connected = false;

    public BluetoothDeviceAdapter(int layoutResId, @Nullable List<BluetoothDevice> data) {
        super(layoutResId, data);
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public void convert(BaseViewHolder helper, BluetoothDevice item) {
        helper.setText(R.id.tvDeviceName, item.getName());
        // Selected and not connected shows the spinner, selected and connected shows the status,
        // and no selection hides both. Any other combination leaves the row's views as they were.
        // The setters do not rebind, so new values show only on the next bind.
        if (selectedPosition == helper.getAdapterPosition() && !connected) {
            helper.setVisible(R.id.pbLoading, true);
            helper.setVisible(R.id.tvDeviceStatus, false);
        } else if (selectedPosition == -1 && !connected) {
            helper.setVisible(R.id.pbLoading, false);
            helper.setVisible(R.id.tvDeviceStatus, false);
        } else if (selectedPosition == helper.getAdapterPosition() && connected) {
            helper.setVisible(R.id.pbLoading, false);
            helper.setVisible(R.id.tvDeviceStatus, true);
        }
    }
}
