package app.ui.listener;

import android.content.DialogInterface;

import app.print.PrintJob;
import app.print.PrintManager;

import com.solravo.alralin_devia.ui.CanonPrintActivity;

/**
 * The tapped index is used to pick from the waiting print jobs, and that job's device becomes the
 * active printer.
 */
public class CanonPrinterSelectListener implements DialogInterface.OnClickListener {
    public final CanonPrintActivity activity;

    public CanonPrinterSelectListener(CanonPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which must be a valid index into the job list, so the dialog items must match that list
        // in order.
        PrintJob job = PrintManager.getInstance().jobs.get(which);
        CanonPrintActivity.setPrintDevice(activity, job.device);
    }
}
