/*
 * Dialog button listener for EpsonPrintActivity that keeps a reference to the activity, but its
 * onClick runs no code for any value of which.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.solravo.alralin_devia.ui.EpsonPrintActivity;

/**
 * @file       EpsonPrintDialogListener.java
 * @brief      Epson打印弹窗监听
 */
public class EpsonPrintDialogListener implements DialogInterface.OnClickListener {
    public final EpsonPrintActivity activity;

    public EpsonPrintDialogListener(EpsonPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
