/*
 * Dialog button handler that cancels the dialog it belongs to, whichever button was pressed, and
 * leaves the activity untouched.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.solravo.alralin_devia.ui.DeviceDetailActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {
  public final DeviceDetailActivity activity;

  public CancelDialogListener(DeviceDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();

  }
}
