/*
 * Actions of the print help dialog on the print screen: the Wi-Fi config item navigates to the
 * printer config route and the search item opens the device search dialog.
 */
package app.ui.listener;

import com.solravo.alralin_devia.ui.JPrintActivity;

import app.print.dialog.PrintHelpDialog;

public class JPrintMenuListener implements PrintHelpDialog.HelpActionListener {

    public final JPrintActivity activity;

    public JPrintMenuListener(JPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigWifiClicked() {
        activity.navigateTo("/app/imagedit/jPrintConfig");
    }

    @Override
    public  void onSearchDeviceClicked() {
        activity.showSearchDialog();
    }
}
