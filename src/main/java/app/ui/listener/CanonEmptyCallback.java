package app.ui.listener;

import com.solravo.alralin_devia.ui.CanonPrintActivity;

import canon.print.control.g_2;
import canon.print.control.h_2;

/**
 * 描述 打印状态回调
 */
public class CanonEmptyCallback extends h_2 {
    /**
     * Receives print status updates; the posted UI block is empty, so status changes cause no
     * visible change.
     */
    public final CanonPrintActivity activity;

    public CanonEmptyCallback(CanonPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final g_2 status) {
        activity.runOnUiThread(() -> {
        });
    }
}
