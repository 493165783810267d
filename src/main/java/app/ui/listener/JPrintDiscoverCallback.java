/*
 * Handles network service discovery events for the print screen and keeps the shared
 * MyApp.printerServiceList up to date. Resolved services are added once per host address and lost
 * ones are removed by name. Start, stop and resolve failures are only logged, except a failed
 * start, which also closes the loading dialog. When a resolved host name equals the printer IP the
 * activity holds, the connect timer is cancelled, discovery stops and the connect runs on the UI
 * thread.
 */
package app.ui.listener;

import android.net.nsd.NsdServiceInfo;

import com.blankj.utilcode.util.LogUtils;
import com.gallanor.avocado.lib.AvocadoManager;
import com.gallanor.avocado.lib.WlanDiscoverCallback;
import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.ui.JPrintActivity;

import app.device.LoadingDialogManager;

public class JPrintDiscoverCallback implements WlanDiscoverCallback {
    public final JPrintActivity activity;

    public JPrintDiscoverCallback(JPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDiscoveryStarted() {
        LogUtils.d("Service discovery started");
    }

    @Override
    public void onDiscoveryStopped(String reason) {
        LogUtils.d("Discovery stopped: " + reason);
    }

    @Override
    public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
        LogUtils.i("Resolve failed: " + errorCode);
    }

    @Override
    public void onServiceFound(NsdServiceInfo serviceInfo) {
        LogUtils.i("Service discovery success " + serviceInfo);
    }

    @Override
    public void onServiceLost(NsdServiceInfo serviceInfo) {
        LogUtils.i("service lost: " + serviceInfo);
        // A lost event carries no host, so the listed service is found by its name.
        for (int i = 0; i < MyApp.printerServiceList.size(); i++) {
            if (serviceInfo.getServiceName().equals(MyApp.printerServiceList.get(i).getServiceName())) {
                // Removing inside the loop is fine because the break ends it at once; only the
                // first entry with that name is removed.
                MyApp.printerServiceList.remove(i);
                break;
            }
        }
    }

    @Override
    public void onServiceResolved(NsdServiceInfo serviceInfo) {
        LogUtils.i("Resolve Succeeded. " + serviceInfo);
        serviceInfo.getAttributes();
        // The duplicate check uses the host address, so a printer resolved again at the same
        // address is not listed twice.
        boolean isExist = false;
        for (int i = 0; i < MyApp.printerServiceList.size(); i++) {
            if (MyApp.printerServiceList.get(i).getHost().getHostAddress().equals(serviceInfo.getHost().getHostAddress())) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            MyApp.printerServiceList.add(serviceInfo);
        }
        // The loading dialog closes on every resolve, whether or not the service was new.
        activity.runOnUiThread(() -> LoadingDialogManager.getInstance().dismiss());
        // This is an exact match, so only the host name equal to the stored value is connected.
        if (serviceInfo.getHost().getHostName().equals(JPrintActivity.getPrinterIp(activity))) {
            JPrintActivity.callCancelTimer(activity);
            // A failure to stop discovery is only printed, so the connect below still runs.
            try {
                AvocadoManager.getInstance().stopWlanDiscover();
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.runOnUiThread(() -> JPrintActivity.callConnectPrinter(activity, serviceInfo));
        }
    }

    @Override
    public void onStartDiscoveryFailed(String serviceType, int errorCode) {
        LogUtils.i("Discovery failed: Error code:" + errorCode);
        // Without this the loading dialog would stay open, since no resolve will follow a failed
        // start.
        activity.runOnUiThread(() -> LoadingDialogManager.getInstance().dismiss());
    }

    @Override
    public void onStopDiscoveryFailed(String serviceType, int errorCode) {
        LogUtils.i("Discovery failed: Error code:" + errorCode);
    }
}
