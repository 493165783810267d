/*
 * Runnable that writes the print_text_5 string into the detail activity's message view and also
 * shows it as a short toast. It has to run on the UI thread.
 */
package app.ui.listener;

import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.ui.DeviceDetailActivity;

public class ShowPrintTextTask implements Runnable {
  public final DeviceDetailActivity activity;

  public ShowPrintTextTask(DeviceDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.tv_message.setText(activity.getString(R.string.print_text_5));
    ToastUtils.showShort(activity.getString(R.string.print_text_5));
  }
}
