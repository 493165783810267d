/*
 * Runnable that disables the custom print screen's start button and sets its message view to
 * print_text_0. Because it touches views, it has to run on the UI thread.
 */
package app.ui.listener;

import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.ui.PrintActivityCustom;

public class DisableButtonTask implements Runnable {
  public final PrintActivityCustom activity;

  public DisableButtonTask(PrintActivityCustom activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    PrintActivityCustom.getStartButton(activity).setEnabled(false);
    PrintActivityCustom.getMessageView(activity).setText(activity.getString(R.string.print_text_0));
  }
}
