/*
 * Maps a tap in the printer list dialog to the service at the same index of the shared
 * MyApp.printerServiceList and applies it as the selected printer, so the dialog items have to be
 * in that list's order.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.ui.JPrintActivity;

public class JPrintDeviceDialogListener implements DialogInterface.OnClickListener {
    public final JPrintActivity activity;

    public JPrintDeviceDialogListener(JPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        JPrintActivity.callApplySelectedPrinter(activity, MyApp.printerServiceList.get(position));
    }
}
