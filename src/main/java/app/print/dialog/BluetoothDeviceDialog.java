/*
 * Lets the user pick a Bluetooth device and send it WiFi credentials. show() clears the list and
 * starts a scan, and its BleScanCallback fills devices. Tapping an entry in DialogBleDeviceAdapter
 * stores it as selectedDevice and opens a WifiConfigDialog, whose WifiConfigListener hands the
 * SSID and key back to configureNetwork3. sendWifiConfig then shows a loading indicator and runs
 * the configuration with a NetworkConfigCallback, which hides the indicator and may dismiss this
 * dialog.
 */
package app.print.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.greenmnky.alralin.R;
import com.gallanor.avocado.lib.AvocadoManager;
import com.zh.common.base.BaseApplication;

import app.device.LoadingDialogManager;
import app.ui.adapter2.BleDeviceAdapter;
import com.clj.fastble.BleManager;
import app.common.base.util.ActivityRegistrar;

import java.util.ArrayList;
import java.util.List;

//选择蓝牙对话框
public class BluetoothDeviceDialog extends Dialog {
    private final Activity activity;
    RecyclerView recyclerView;
    Button closeButton, refreshButton;
    BleDeviceAdapter deviceAdapter;
    private final List<BleDevice> devices = new ArrayList<>();
    private BleDevice selectedDevice;

    private WifiConfigDialog wifiDialog;
    private long scanTimeout = 60000L;

    public BluetoothDeviceDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Each call registers a fresh BleScanCallback bound to this dialog. Both callers clear devices
     * first, so results from an earlier scan are not kept.
     */
    private void startScan() {
        AvocadoManager.getInstance().startScanBluetooth(new BleScanCallback(this));
    }


    public List<BleDevice> getDevices() {
        return devices;
    }

    /**
     * Cancels the scan only when BleManager reports one running. It then destroys the BleManager
     * singleton and hides any loading indicator that sendWifiConfig left showing.
     */
    public void dismiss() {
        super.dismiss();
        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
            BleManager.getInstance().cancelScan();
        }

        BleManager.getInstance().destroy();
        LoadingDialogManager.getInstance().hide();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_hprt_buletooths);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        ActivityRegistrar.register(this);
        setCanceledOnTouchOutside(false);

        recyclerView = findViewById(R.id.rv_item);
        closeButton = findViewById(R.id.bt_close);
        refreshButton = findViewById(R.id.bt_refresh);

        // The selected device is disconnected before dismiss() because dismiss destroys the
        // BleManager instance.
        closeButton.setOnClickListener((v) -> {
            if (selectedDevice != null) {
                BleManager.getInstance().disconnect(selectedDevice);
            }
            dismiss();
        });

        // The adapter must exist before show() and the refresh button call notifyDataSetChanged on
        // it.
        initDeviceList();
        initBluetooth2();
        refreshButton.setOnClickListener((v) -> {
            devices.clear();
            deviceAdapter.notifyDataSetChanged();
            startScan();
        });
    }

    @Override
    public void show() {
        // Dialog.show() runs onCreate on first display, so calling it first makes sure
        // deviceAdapter is built before the list is cleared and a scan begins.
        super.show();
        devices.clear();
        deviceAdapter.notifyDataSetChanged();
        startScan();
    }

    private void initBluetooth2() {
        AvocadoManager.getInstance().initBluetooth(BaseApplication.getApp());
        if (!BleManager.getInstance().isBlueEnable()) {
            BleManager.getInstance().enableBluetooth();
        }

        // Reconnects once after a 5000 ms wait, gives up connecting after 20000 ms and limits each
        // operation to 5000 ms.
        BleManager.getInstance().enableLog(true)
                .setReConnectCount(1, 5000L)
                .setConnectOverTime(20000L)
                .setOperateTimeout(5000);
    }

    public BleDevice getSelectedDevice() {
        return selectedDevice;
    }

    public void setSelectedDevice(BleDevice device) {
        selectedDevice = device;
    }

    private void showWifiDialog() {
        // The WiFi dialog and its listener are created once and reused on later selections.
        // Showing it is routed to the UI thread.
        if (wifiDialog == null) {
            wifiDialog = new WifiConfigDialog(activity);
            wifiDialog.setListener(new WifiConfigListener(this));
        }

        activity.runOnUiThread(() -> {
            wifiDialog.show();
            ActivityRegistrar.register(wifiDialog);
        });
    }

    /**
     * Opens the WiFi configuration dialog; DialogBleDeviceAdapter calls it right after setting
     * selectedDevice.
     */
    public void refreshDevices() {
        showWifiDialog();
    }

    private void initDeviceList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        deviceAdapter = new DialogBleDeviceAdapter(this, devices);
        recyclerView.setAdapter(deviceAdapter);
    }

    public BleDeviceAdapter getDeviceAdapter() {
        return deviceAdapter;
    }

    /**
     * Entry point used by WifiConfigListener once credentials have been entered.
     */
    void configureNetwork3(BleDevice dev, String ssid, String psk) {
        //开始配网
        sendWifiConfig(dev, ssid, psk);
    }

    private void sendWifiConfig(BleDevice devId, String ssid, String psk) {
        LoadingDialogManager.getInstance().show(activity, activity.getString(R.string.u_msg_wait));
        AvocadoManager.getInstance().configureNetwork(devId, ssid, psk, new NetworkConfigCallback(this));
    }
}
