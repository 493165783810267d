/*
 * Passes the SSID and key entered in the WiFi dialog to the Bluetooth dialog, along with its
 * currently selected device.
 */
package app.print.dialog;

public class WifiConfigListener implements WifiConfigDialog.OnWifiConfigListener {

    final BluetoothDeviceDialog dialog;

    public WifiConfigListener(BluetoothDeviceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfigured(String ssid, String psk) {
        dialog.configureNetwork3(dialog.getSelectedDevice(), ssid, psk);
    }
}
