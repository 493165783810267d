/*
 * Printer status listener that posts each status change to the activity's UI thread, where the
 * posted block is empty, so incoming device states cause no visible change.
 */
package app.ui.listener;

import com.solravo.alralin_devia.ui.CanonPrintActivity;

import canon.print.control.DeviceState;
import canon.print.control.StatusListener;

/**
 * 描述 打印状态回调
 */
public class CanonEmptyCallback extends StatusListener {
    public final CanonPrintActivity activity;

    public CanonEmptyCallback(CanonPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusChanged(final DeviceState status) {
        activity.runOnUiThread(() -> {
        });
    }
}
