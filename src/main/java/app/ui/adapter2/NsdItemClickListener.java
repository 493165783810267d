/*
 * Keeps the adapter and the service captured at bind time and, on each click, passes that service
 * to the adapter's connectDevice.
 */
package app.ui.adapter2;

import android.net.nsd.NsdServiceInfo;
import android.view.View;

public class NsdItemClickListener implements View.OnClickListener {

    public final NsdDeviceAdapter adapter;
    public final NsdServiceInfo info;

    public NsdItemClickListener(NsdDeviceAdapter adapter, NsdServiceInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.connectDevice(info);
    }
}
