/*
 * Receives the SSID and password entered in a WifiConfigDialog and passes them, together with the
 * activity's currently selected device, to the activity's network configuration.
 */
package app.ui.listener;

import com.solravo.alralin_devia.ui.JPrintConfigSearchActivity;

import app.print.dialog.WifiConfigDialog;

public class JPrintConfigSearchListener implements WifiConfigDialog.OnWifiConfigListener {
    public final JPrintConfigSearchActivity activity;

    public JPrintConfigSearchListener(JPrintConfigSearchActivity act) {
        this.activity = act;
    }

    @Override
    public void onConfigured(String ssid, String password) {
        JPrintConfigSearchActivity.invokeConfigureNetwork(activity, JPrintConfigSearchActivity.getSelectedDevice(activity), ssid, password);
    }
}
