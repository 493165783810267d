/*
 * Dismisses the device detail dialog by cancelling it when its Cancel button is pressed; the click
 * never touches the stored activity reference.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.solravo.alralin_devia.ui.DeviceDetailActivity;

/**
 * {@link DeviceDetailActivity} 對話框「Cancel」按鈕回呼。
 */
public class DeviceDetailCancelListener implements DialogInterface.OnClickListener {

    public final DeviceDetailActivity activity;

    public DeviceDetailCancelListener(DeviceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
