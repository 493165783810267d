/*
 * Shows BLE scan results as rows of device name and MAC address, using the item_hprt_bluetooths
 * layout, and hands a tapped row's device to connectDevice.
 */
package app.ui.adapter2;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.data.BleDevice;
import com.greenmnky.alralin.R;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BleDeviceAdapter extends BaseQuickAdapter<BleDevice, BaseViewHolder> {

    public BleDeviceAdapter(@Nullable List<BleDevice> datas) {
        super(R.layout.item_hprt_bluetooths, datas);
    }

    @Override
    public void convert(BaseViewHolder holder, BleDevice item) {
        TextView deviceName = (TextView) holder.getView(R.id.device_name);
        TextView deviceMac = (TextView) holder.getView(R.id.device_mac);
        deviceName.setText(item.getName());
        deviceMac.setText(item.getMac());

        // The listener is replaced on each bind, so a recycled row always passes the device it
        // currently shows.
        holder.itemView.setOnClickListener(v -> {
            connectDevice(item);

        });
    }

    @SuppressLint("MissingPermission")
    public void connectDevice(BleDevice bleDevice) {
    }
}
