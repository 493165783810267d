/*
 * Network service discovery events act on a DeviceSearchDialog through its static accessors. Start
 * and stop toggle the dialog's searching flag, which WlanDiscoverTask reads before stopping
 * discovery. A found service only raises a toast; the list grows only on resolve and shrinks only
 * on loss. Start and stop failures are logged and toasted, and a resolve failure is only logged.
 */
package app.print.dialog;

import android.net.nsd.NsdServiceInfo;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;
import com.gallanor.avocado.lib.WlanDiscoverCallback;
import com.solravo.alralin_devia.MyApp;

import java.util.Map;
import java.util.Set;

/**
 * Keeps the shared MyApp.printerServiceList service list in step with network discovery events and updates the
 * search dialog.
 */
public class WlanDiscoverListener implements WlanDiscoverCallback {

    final DeviceSearchDialog dialog;

    public WlanDiscoverListener(DeviceSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDiscoveryStarted() {
        LogUtils.d("Service discovery started");
        ToastUtils.showShort(DeviceSearchDialog.getOwnerContext(dialog).getString(R.string.log_j_print_dev_search));
        // Set here so that WlanDiscoverTask knows a stop call is needed when it receives 1.
        DeviceSearchDialog.setSearching(dialog, true);
    }

    @Override
    public void onServiceFound(NsdServiceInfo serviceInfo) {
        // Nothing is stored until the service resolves, since only onServiceResolved adds to the
        // list.
        ToastUtils.showShort(DeviceSearchDialog.getOwnerContext(dialog).getString(R.string.log_j_print_dev_search_found));
        LogUtils.i("Service discovery success " + serviceInfo);
    }

    @Override
    public void onServiceLost(NsdServiceInfo serviceInfo) {
        LogUtils.i("service lost: " + serviceInfo);
        // Lookup is by service name, matching how resolved services are de-duplicated. A lost
        // service that never resolved leaves the list unchanged.
        NsdServiceInfo stored = findByName(serviceInfo.getServiceName());
        if (null != stored) {
            MyApp.printerServiceList.remove(stored);
            // The refresh is skipped while the dialog's list view or adapter is null. Otherwise it
            // is posted to run on the UI thread through the list view.
            if (null != DeviceSearchDialog.getRecyclerView(dialog) && null != DeviceSearchDialog.getDeviceAdapter(dialog)) {
                DeviceSearchDialog.getRecyclerView(dialog).post(() -> DeviceSearchDialog.getDeviceAdapter(dialog).notifyDataSetChanged());
            }
        }
        ToastUtils.showShort(DeviceSearchDialog.getOwnerContext(dialog).getString(R.string.log_j_print_dev_search_lost));
    }

    @Override
    public void onDiscoveryStopped(String serviceType) {
        LogUtils.d("Discovery stopped: " + serviceType);
        DeviceSearchDialog.setSearching(dialog, false);
        ToastUtils.showShort(DeviceSearchDialog.getOwnerContext(dialog).getString(R.string.log_j_print_dev_search_stop));
    }

    @Override
    public void onStartDiscoveryFailed(String nsType, int errorCode) {
        LogUtils.i("Discovery failed: Error code:" + errorCode);
        ToastUtils.showShort(DeviceSearchDialog.getOwnerContext(dialog).getString(R.string.log_j_print_dev_search_start_fail));
    }

    @Override
    public void onStopDiscoveryFailed(String nsType, int errorCode) {
        LogUtils.i("Discovery failed: Error code:" + errorCode);
        ToastUtils.showShort(DeviceSearchDialog.getOwnerContext(dialog).getString(R.string.log_j_print_dev_search_stop_fail));
    }

    @Override
    public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
        LogUtils.i("Resolve failed: " + errorCode);
    }

    @Override
    public void onServiceResolved(NsdServiceInfo serviceInfo) {
        LogUtils.i("Resolve Succeeded. " + serviceInfo);

        // Attribute values are logged as strings decoded with the platform default charset; null
        // values print as "null".
        Map<String, byte[]> map = serviceInfo.getAttributes();
        Set<Map.Entry<String, byte[]>> entries = map.entrySet();
        for (Map.Entry<String, byte[]> entry : entries) {
            LogUtils.d("key = " + entry.getKey() + " value = " + (null == entry.getValue() ? "null" : new String(entry.getValue())));
        }


        // Duplicates are skipped by service name; the refresh is posted to the RecyclerView because
        // this callback may not run on the UI thread.
        if (null == findByName(serviceInfo.getServiceName())) {
            MyApp.printerServiceList.add(serviceInfo);
            if (null != DeviceSearchDialog.getRecyclerView(dialog) && null != DeviceSearchDialog.getDeviceAdapter(dialog)) {
                DeviceSearchDialog.getRecyclerView(dialog).post(() -> DeviceSearchDialog.getDeviceAdapter(dialog).notifyDataSetChanged());
            }
        }
    }

    /**
     * Searches the shared list in order and returns the first entry with an equal name. Entries
     * with a null name are skipped, and a null argument matches nothing.
     */
    private static NsdServiceInfo findByName(String name) {
        for (NsdServiceInfo info : MyApp.printerServiceList) {
            if (null != info.getServiceName() && info.getServiceName().equals(name)) {
                return info;
            }
        }
        return null;
    }
}
