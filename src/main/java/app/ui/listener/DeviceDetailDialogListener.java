/*
 * Handles a choice in a list dialog on the device detail screen: the dialog is cancelled first,
 * then item 0 opens the custom profile page and item 1 shows the clear dialog.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.solravo.alralin_devia.ui.DeviceDetailActivity;

public class DeviceDetailDialogListener implements DialogInterface.OnClickListener {
    public final DeviceDetailActivity activity;

    public DeviceDetailDialogListener(DeviceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        dialog.cancel();
        // Any other position only closes the dialog and does nothing else.
        if (position == 0) {
            DeviceDetailActivity.openProfileCustomPage(activity);
        } else if (1 == position) {
            DeviceDetailActivity.showClearDialog(activity);
        }
    }
}
