/*
 * Shows the print_text_5 string both in the activity's message view and as a short toast; unlike
 * PrintCustomReadyRunnable, it leaves the start button as it is.
 */
package app.ui.listener;

import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.ui.PrintActivityCustom;

public class PrintCustomTextUpdater implements Runnable {
    public final PrintActivityCustom activity;

    public PrintCustomTextUpdater(PrintActivityCustom act) {
        this.activity = act;
    }

    @Override
    public void run() {
        PrintActivityCustom.getMessageView(activity).setText(activity.getString(R.string.print_text_5));
        ToastUtils.showShort(activity.getString(R.string.print_text_5));
    }
}
