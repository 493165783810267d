/*
 * Checked-change handler for the second print-mode button. When it is checked, it sets print mode
 * 2, unchecks rb1 by hand and enables the next button. Unchecking does nothing.
 */
package app.ui.listener;

import android.widget.CompoundButton;

import com.solravo.alralin_devia.ui.JPrintConfigActivity;

public class PrintModeCheckListener2 implements CompoundButton.OnCheckedChangeListener {

  public final JPrintConfigActivity activity;

  public PrintModeCheckListener2(JPrintConfigActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    if (isChecked) {
      JPrintConfigActivity.setPrintMode(activity, 2);
      activity.rb1.setChecked(false);
      activity.btNext.setEnabled(true);
    }
  }
}
