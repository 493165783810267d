/*
 * Runnable that shows a short toast of the device_work string, resolved through the custom print
 * activity, so the toast can be posted to run later.
 */
package app.ui.listener;

import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.ui.PrintActivityCustom;

public class PrintWorkToastTask implements Runnable {
  public final PrintActivityCustom activity;

  public PrintWorkToastTask(PrintActivityCustom activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    ToastUtils.showShort(activity.getString(R.string.device_work));
  }
}
