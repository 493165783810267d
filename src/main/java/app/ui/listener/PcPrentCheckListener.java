/*
 * Receives the PrinterScanner result for PcPrentActivity and posts CheckSuccessRunnable when a
 * target is found, or CheckFailureRunnable on timeout. Both go through runOnUiThread, so the
 * dialog and toast calls run on the UI thread.
 */
package app.ui.listener;

import com.solravo.alralin_devia.ui.PcPrentActivity;

import printer.scan.PrinterScanner;

/**
 * @file       PcPrentCheckListener.java
 * @brief      PC端检测连接电脑信息监听
 */
public class PcPrentCheckListener implements PrinterScanner.ScanListener {
    public final PcPrentActivity activity;

    public PcPrentCheckListener(PcPrentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFound() {
        this.activity.runOnUiThread(new CheckSuccessRunnable(this));
    }

    @Override
    public void onTimeout() {
        this.activity.runOnUiThread(new CheckFailureRunnable(this));
    }
}
