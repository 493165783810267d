/*
 * Checked-change handler for the first print-mode button. When it is checked, it sets print mode
 * 1, unchecks rb2 by hand and enables the next button. Unchecking does nothing.
 */
package app.ui.listener;

import android.widget.CompoundButton;

import com.solravo.alralin_devia.ui.JPrintConfigActivity;

public class PrintModeCheckListener implements CompoundButton.OnCheckedChangeListener {

  public final JPrintConfigActivity activity;

  public PrintModeCheckListener(JPrintConfigActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      JPrintConfigActivity.setPrintMode(activity, 1);
      activity.rb2.setChecked(false);
      activity.btNext.setEnabled(true);
    }
  }
}
