/*
 * Extends the network-service list adapter so that choosing a service hands it to the search
 * dialog's listener, when one is set, and then closes the dialog in either case.
 */
package app.print.dialog;

import android.net.nsd.NsdServiceInfo;

import app.ui.adapter2.NsdDeviceAdapter;

import java.util.List;

public class DialogNsdDeviceAdapter extends NsdDeviceAdapter {

    final DeviceSearchDialog dialog;

    public DialogNsdDeviceAdapter(DeviceSearchDialog dialog, List devices) {
        super(devices);
        this.dialog = dialog;
    }

    @Override
    public void connectDevice(NsdServiceInfo info) {
        if (DeviceSearchDialog.getListener(dialog) != null) {
            DeviceSearchDialog.getListener(dialog).onDeviceFound(info);
        }
        dialog.dismiss();
    }
}
