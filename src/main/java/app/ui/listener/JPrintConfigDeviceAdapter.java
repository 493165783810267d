/*
 * A BleDeviceAdapter for JPrintConfigSearchActivity. When a device in the list is connected, it
 * runs the base connect, records that device as the activity's selected device, then opens the
 * activity's search dialog.
 */
package app.ui.listener;

import com.clj.fastble.data.BleDevice;
import com.solravo.alralin_devia.ui.JPrintConfigSearchActivity;

import app.ui.adapter2.BleDeviceAdapter;

import java.util.List;

public class JPrintConfigDeviceAdapter extends BleDeviceAdapter {
    public final JPrintConfigSearchActivity activity;

    public JPrintConfigDeviceAdapter(JPrintConfigSearchActivity act, List list) {
        super(list);
        this.activity = act;
    }

    @Override
    public void connectDevice(BleDevice bleDevice) {
        super.connectDevice(bleDevice);
        // The device is stored first, so JPrintConfigSearchListener.onConfigured can read it back
        // through getSelectedDevice.
        JPrintConfigSearchActivity.setSelectedDevice(activity, bleDevice);
        JPrintConfigSearchActivity.showSearchDialog(activity);
    }
}
