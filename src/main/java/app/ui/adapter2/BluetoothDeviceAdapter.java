package app.ui.adapter2;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.greenmnky.alralin.R;

import e.g.a.a.a.o_2;

import java.util.List;

public class BluetoothDeviceAdapter extends BaseQuickAdapter<BluetoothDevice, o_2> {

    /**
     * -1 means no device is selected.
     */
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

    /**
     * Status views for a device row: a spinner while the selected device connects, and a status
     * label once it is connected.
     */
    @Override
    public void convert(o_2 helper, BluetoothDevice item) {
        helper.a(R.id.tvDeviceName, item.getName());
        // When the row is not selected and connected is true, no branch matches, so the row keeps
        // whatever visibility it had earlier.
        if (selectedPosition == helper.getAdapterPosition() && !connected) {
            helper.b(R.id.pbLoading, true);
            helper.b(R.id.tvDeviceStatus, false);
        } else if (selectedPosition == -1 && !connected) {
            helper.b(R.id.pbLoading, false);
            helper.b(R.id.tvDeviceStatus, false);
        } else if (selectedPosition == helper.getAdapterPosition() && connected) {
            helper.b(R.id.pbLoading, false);
            helper.b(R.id.tvDeviceStatus, true);
        }
    }
}
