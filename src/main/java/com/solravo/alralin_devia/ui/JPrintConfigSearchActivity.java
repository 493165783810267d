/*
 * Scans over Bluetooth through AvocadoManager into a device list shown in a RecyclerView. The scan
 * stops when the Wi-Fi dialog opens. The entered network goes out through configureNetwork behind
 * a loading dialog, and closeSetup closes the setup pages. The scan, dialog and configure
 * callbacks are given the activity and reach its state through the static accessors. initView must
 * run before any scan, because startScan notifies the adapter that initView creates.
 */
package com.solravo.alralin_devia.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.gallanor.avocado.lib.AvocadoManager;
import com.solravo.alralin_devia.R;
import com.zh.common.base.mvp.BaseActivity;

import app.device.LoadingDialogManager;
import app.print.dialog.WifiConfigDialog;
import app.ui.listener.JPrintConfigCallback;
import app.ui.listener.JPrintConfigDeviceAdapter;
import app.ui.listener.JPrintConfigScanCallback;
import app.ui.listener.JPrintConfigSearchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Bluetooth search for printers waiting for their Wi-Fi settings; a tapped printer gets the
 * network name and password the user enters, and once it has joined the network the setup pages
 * close and the print screen connects to it again.
 */
@Route(path = JPrintConfigActivity.SEARCH_PATH)
public class JPrintConfigSearchActivity extends BaseActivity {

    @BindView(R.id.title)
    public TextView tvTitle;
    @BindView(R.id.ib_search)
    public ImageButton ibSearch;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.tv_search_msg)
    public TextView tvSearchMsg;
    @BindView(R.id.rv_device)
    public RecyclerView rvDevice;

    /**
     * Rows of the device list; each startScan empties it and tells the adapter before the new scan
     * starts.
     */
    public final List<BleDevice> devices = new ArrayList<>();
    public JPrintConfigDeviceAdapter adapter;
    /**
     * Set and read only through the static accessors; no instance method here reads it.
     */
    public BleDevice selectedDevice;
    /**
     * Created on the first showWifiDialog and reused after that, so its listener is attached only
     * once; null until then.
     */
    public WifiConfigDialog wifiDialog;
    /**
     * The setup step last shown to the user, so a repeated step is not shown twice.
     */
    public String ssid = "";

    //供回调访问
    public static List<BleDevice> getDevices(JPrintConfigSearchActivity activity) {
        return activity.devices;
    }

    public static JPrintConfigDeviceAdapter getAdapter(JPrintConfigSearchActivity activity) {
        return activity.adapter;
    }

    public static String getSsid(JPrintConfigSearchActivity activity) {
        return activity.ssid;
    }

    public static void setSsid(JPrintConfigSearchActivity activity, String ssid) {
        activity.ssid = ssid;
    }

    public static BleDevice getSelectedDevice(JPrintConfigSearchActivity activity) {
        return activity.selectedDevice;
    }

    public static void setSelectedDevice(JPrintConfigSearchActivity activity, BleDevice device) {
        activity.selectedDevice = device;
    }

    public static void showSearchDialog(JPrintConfigSearchActivity activity) {
        activity.showWifiDialog();
    }

    public static void invokeConfigureNetwork(JPrintConfigSearchActivity activity, BleDevice device, String ssid, String password) {
        activity.configureNetwork(device, ssid, password);
    }

    public static void invokeClosePrintActivity(JPrintConfigSearchActivity activity) {
        activity.closeSetup();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_j_print_config_search;
    }

    @Override
    public void initView() {
        // The adapter must exist before startScan, which clears the list and calls
        // notifyDataSetChanged on it. Scanning first would hit a null adapter.
        rvDevice.setLayoutManager(new LinearLayoutManager(this));
        adapter = new JPrintConfigDeviceAdapter(this, devices);
        rvDevice.setAdapter(adapter);
        // The manager is given the application, not this activity, as its context.
        AvocadoManager.getInstance().initBluetooth(getApplication());
        if (!BleManager.getInstance().isBlueEnable()) {
            BleManager.getInstance().enableBluetooth();
        }
        startScan();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the scan and dismissing both dialogs keeps them from outliving the page. The
        // loading dialog is the one configureNetwork shows.
        AvocadoManager.getInstance().stopScanBluetooth();
        if (wifiDialog != null) {
            wifiDialog.dismiss();
        }
        LoadingDialogManager.getInstance().dismiss();
    }

    @OnClick({R.id.back_btn, R.id.ib_search, R.id.tv_net_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.ib_search:
                // A new search empties the current list first, so devices from the last scan are
                // gone until found again.
                startScan();
                break;
            case R.id.tv_net_reset:
                navigateTo(JPrintConfigActivity.NET_RESET_PATH);
                break;
        }
    }

    private void startScan() {
        devices.clear();
        adapter.notifyDataSetChanged();
        ivSearch.setVisibility(View.VISIBLE);
        AvocadoManager.getInstance().startScanBluetooth(new JPrintConfigScanCallback(this));
    }

    private void showWifiDialog() {
        // The scan is stopped before the dialog shows, so no scan is running while the user enters
        // the network details.
        AvocadoManager.getInstance().stopScanBluetooth();
        if (wifiDialog == null) {
            wifiDialog = new WifiConfigDialog(this);
            wifiDialog.setListener(new JPrintConfigSearchListener(this));
        }
        wifiDialog.show();
    }

    private void configureNetwork(BleDevice device, String ssid, String password) {
        // If the wait dialog shown here is still up, onDestroy dismisses it. The result comes back
        // through the callback built with this activity.
        LoadingDialogManager.getInstance().show(this, getString(R.string.u_msg_wait));
        AvocadoManager.getInstance().configureNetwork(device, ssid, password, new JPrintConfigCallback(this));
    }

    private void closeSetup() {
        // The first setup page and the reset page are finished if they are in the stack, then this
        // page too, so the user lands below the whole setup flow.
        ActivityUtils.finishActivity(JPrintConfigActivity.class);
        ActivityUtils.finishActivity(JPrintNetResetActivity.class);
        finish();
    }
}
