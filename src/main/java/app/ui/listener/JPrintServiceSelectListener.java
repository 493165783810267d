/*
 * When the device search dialog reports a found service, it is passed straight to the activity as
 * the selected printer, the same call a pick from the printer list dialog makes.
 */
package app.ui.listener;

import android.net.nsd.NsdServiceInfo;

import com.solravo.alralin_devia.ui.JPrintActivity;

import app.print.dialog.DeviceSearchDialog;

public class JPrintServiceSelectListener implements DeviceSearchDialog.OnDeviceFoundListener {
    public final JPrintActivity activity;

    public JPrintServiceSelectListener(JPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceFound(NsdServiceInfo serviceInfo) {
        JPrintActivity.callApplySelectedPrinter(activity, serviceInfo);
    }
}
