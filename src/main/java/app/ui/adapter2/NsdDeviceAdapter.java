/*
 * Lists network services found by NSD with their service name and host address, and routes a tap
 * on ll_root through NsdItemClickListener to connectDevice for that service.
 */
package app.ui.adapter2;

import android.annotation.SuppressLint;
import android.net.nsd.NsdServiceInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.greenmnky.alralin.R;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NsdDeviceAdapter extends BaseQuickAdapter<NsdServiceInfo, BaseViewHolder> {
    public NsdDeviceAdapter(List<NsdServiceInfo> data) {
        super(R.layout.item_hprt, data);
    }

    @Override
    public void convert(BaseViewHolder holder, NsdServiceInfo item) {
        holder.setText(R.id.device_name, item.getServiceName());
        // getHost is read directly, so every item must already carry a resolved host address.
        holder.setText(R.id.device_mac, item.getHost().getHostAddress());
        holder.getView(R.id.ll_root).setOnClickListener(new NsdItemClickListener(NsdDeviceAdapter.this, item));
    }

    @SuppressLint("MissingPermission")
    public void connectDevice(NsdServiceInfo serviceInfo) {
    }

}
