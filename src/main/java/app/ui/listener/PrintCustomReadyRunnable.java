/*
 * Returns PrintActivityCustom to its ready state: it shows the print_text_5 string in the message
 * view, toasts back_to_home, and re-enables the start button so the user can begin again.
 */
package app.ui.listener;

import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.ui.PrintActivityCustom;

public class PrintCustomReadyRunnable implements Runnable {
    public final PrintActivityCustom activity;

    public PrintCustomReadyRunnable(PrintActivityCustom act) {
        this.activity = act;
    }

    @Override
    public void run() {
        PrintActivityCustom.getMessageView(activity).setText(activity.getString(R.string.print_text_5));
        ToastUtils.showShort(activity.getString(R.string.back_to_home));
        PrintActivityCustom.getStartButton(activity).setEnabled(true);
    }
}
