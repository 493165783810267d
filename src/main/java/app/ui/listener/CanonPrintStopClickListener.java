/*
 * Click listener that cancels the activity's current print job and then disables the clicked view,
 * so further taps cannot send another cancel.
 */
package app.ui.listener;

import android.view.View;

import com.solravo.alralin_devia.ui.CanonPrintActivity;

public class CanonPrintStopClickListener implements View.OnClickListener{
    public final CanonPrintActivity activity;

    public CanonPrintStopClickListener(CanonPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.  getPrintJob().cancel();
        v.setEnabled(false);
    }
}
