/*
 * Runnable that closes the device detail activity when run, so the close can be posted or delayed.
 */
package app.ui.listener;

import com.solravo.alralin_devia.ui.DeviceDetailActivity;

public class FinishActivityTask implements Runnable {
  public final DeviceDetailActivity activity;

  public FinishActivityTask(DeviceDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.finish();
  }
}
