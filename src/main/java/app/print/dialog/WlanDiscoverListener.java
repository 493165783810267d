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
 * Keeps the shared MyApp.f service list in step with network discovery events and updates the
 * search dialog.
 */
public class WlanDiscoverListener implements WlanDiscoverCallback {

    final DeviceSearchDialog dialog;

    public WlanDiscoverListener(DeviceSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDiscoveryStarted() {
        LogUtils.b("Service discovery started");
        ToastUtils.c(dialog.getHostContext().getString(R.string.log_j_print_dev_search));
        dialog.setSearching(true);
    }

    @Override
    public void onServiceFound(NsdServiceInfo serviceInfo) {
        ToastUtils.c(dialog.getHostContext().getString(R.string.log_j_print_dev_search_found));
        LogUtils.c("Service discovery success " + serviceInfo);
    }

    @Override
    public void onServiceLost(NsdServiceInfo serviceInfo) {
        LogUtils.c("service lost: " + serviceInfo);
        // A lost service is removed only if it is in the list, and the adapter is refreshed only
        // in that case.
        if (MyApp.f.contains(serviceInfo)) {
            MyApp.f.remove(serviceInfo);
            dialog.getAdapter().notifyDataSetChanged();
        }
        ToastUtils.c(dialog.getHostContext().getString(R.string.log_j_print_dev_search_lost));
    }

    @Override
    public void onDiscoveryStopped(String serviceType) {
        LogUtils.d("Discovery stopped: " + serviceType);
        dialog.setSearching(false);
        ToastUtils.c(dialog.getHostContext().getString(R.string.log_j_print_dev_search_stop));
    }

    @Override
    public void onStartDiscoveryFailed(String nsType, int errorCode) {
        LogUtils.c("Discovery failed: Error code:" + errorCode);
        ToastUtils.c(dialog.getHostContext().getString(R.string.log_j_print_dev_search_start_fail));
    }

    @Override
    public void onStopDiscoveryFailed(String nsType, int errorCode) {
        LogUtils.c("Discovery failed: Error code:" + errorCode);
        ToastUtils.c(dialog.getHostContext().getString(R.string.log_j_print_dev_search_stop_fail));
    }

    @Override
    public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
        LogUtils.c("Resolve failed: " + errorCode);
    }

    @Override
    public void onServiceResolved(NsdServiceInfo serviceInfo) {
        LogUtils.c("Resolve Succeeded. " + serviceInfo);

        Map<String, byte[]> map = serviceInfo.getAttributes();
        Set<Map.Entry<String, byte[]>> entries = map.entrySet();
        for (Map.Entry<String, byte[]> entry : entries) {
            LogUtils.b("key = " + entry.getKey() + " value = " + (null == entry.getValue() ? "null" : new String(entry.getValue())));
        }


        // Duplicates are skipped by equality; the refresh is posted to the RecyclerView because
        // this callback may not run on the UI thread.
        if (!MyApp.f.contains(serviceInfo)) {
            MyApp.f.add(serviceInfo);
            if (null != dialog.getRecyclerView() && null != dialog.getAdapter()) {
                dialog.getRecyclerView().post(() -> dialog.getAdapter().notifyDataSetChanged());
            }
        }
    }
}
