/*
 * Receives connection events for one discovered network printer. On a successful connect it
 * records the service as the selected one and saves its name, host name and mac attribute to
 * preferences. Both events then hand the result to a runnable on the UI thread that updates the
 * printer button, the state image and a toast.
 */
package app.ui.listener;

import android.net.nsd.NsdServiceInfo;

import com.blankj.utilcode.util.LogUtils;
import com.gallanor.avocado.lib.ConnectWlanDeviceCallback;
import com.solravo.alralin_devia.ui.JPrintActivity;

import app.base.common.util.PrefsHelper;

public class JPrintConnectCallback implements ConnectWlanDeviceCallback {
    public final JPrintActivity activity;
    public final NsdServiceInfo info;

    public JPrintConnectCallback(JPrintActivity activity, NsdServiceInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onChannelActive(boolean isConnect) {
        LogUtils.i("onChannelActive = " + isConnect);
        // The callback may arrive off the UI thread, so the view changes are posted to it.
        activity.runOnUiThread(new PrinterDisconnectedRunnable(this, isConnect));
    }

    @Override
    public void onConnect(boolean isConnect) {
        LogUtils.i("onConnect = " + isConnect);
        if (isConnect) {
            JPrintActivity.setSelectedService(activity, info);
            PrefsHelper.put("JPRINT_NAME", info.getServiceName());
            PrefsHelper.put("JPRINT_IP", info.getHost().getHostName());
            // The mac attribute is held as bytes; when it is absent an empty string is saved, so
            // the key always gets a value.
            byte[] mac = (byte[]) info.getAttributes().get("mac");
            PrefsHelper.put("JPRINT_MAC", (mac != null ? new String(mac) : ""));
        }
        activity.runOnUiThread(new PrinterConnectedRunnable(this, isConnect));
    }
}
