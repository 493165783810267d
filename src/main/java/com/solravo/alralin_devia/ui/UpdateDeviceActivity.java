/*
 * Screen that pages through an agent's devices eligible for a firmware update and pushes a chosen
 * firmware file over Bluetooth. initView registers for events and asks for Bluetooth if not
 * connected; the refresh layout's listeners load pages through requestDeviceList, 20 rows per
 * page. The update button downloads the selected device's file through DeviceApi with a callback
 * that holds this activity. Progress returns as sticky PageStatusEvent objects, and status 2
 * starts sending firmwarePath over Bluetooth. The listener and callback objects created here
 * receive the activity and reach its paging, list, selection and file state through the static
 * helpers at the end.
 */
package com.solravo.alralin_devia.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.R;
import com.solravo.alralin_devia.net.bean.DeviceUpdateBean;
import com.solravo.alralin_devia.util.SendBluetoothService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zh.common.base.mvp.BaseActivity;

import app.base.common.util.PrefsHelper;
import app.base.common.util.ToastUtil;
import common.util.LogUtil;
import app.util.LoadingDialog;
import app.ui.adapter2.DeviceUpdateAdapter;
import app.net.api.DeviceApi;
import app.ui.listener.BluetoothStateListener;
import app.ui.listener.DeviceRefreshListener;
import app.ui.listener.DeviceLoadMoreListener;
import app.ui.listener.DeviceItemClickListener;
import app.ui.listener.UpdateDeviceListCallback;
import app.ui.listener.FirmwareDownloadCallback;
import app.device.PageStatusEvent;
import app.device.BluetoothManager;
import app.device.BluetoothHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Opened through the router under this path; agentId is filled from the intent extra of the same
 * name by the injector.
 */
@Route(path = "/app/update_device")
public class UpdateDeviceActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.tvNoData)
    public TextView tvNoData;

    @BindView(R.id.tvUpdate)
    public TextView tvUpdate;

    @Autowired
    public String agentId;  // 代理商ID

    public DeviceUpdateAdapter adapter;

    /**
     * Built from MyApp.rootDir plus the file name when update is clicked; downloadFile writes to
     * this path.
     */
    public String savePath = "";
    public LoadingDialog loadingDialog;

    public boolean downloading = false;
    public String fileUrl = "";
    public String fileSuffix = "";

    /**
     * Set equal to savePath before the download starts; read by resolveVersion and when status 2
     * arrives.
     */
    public String firmwarePath = "";

    /**
     * The same list object is handed to the adapter in initView and to callbacks through
     * getDeviceList.
     */
    public List<DeviceUpdateBean.DataBean.BussDataBean> deviceList = new ArrayList<>();
    /**
     * One-based page number sent with each list request; a search resets it to 1.
     */
    public int pageIndex = 1;

    public String deviceType = "";
    public DeviceUpdateBean.DataBean.BussDataBean selectedDevice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_device;
    }

    @Override
    public void initView(Bundle extras) {

        // Registering here means a sticky PageStatusEvent already posted is delivered at once;
        // onDestroy must unregister.
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DeviceUpdateAdapter(deviceList);
        recyclerView.setAdapter(adapter);

        // Bluetooth is only requested when the module is not yet connected; the outcome goes to a
        // BluetoothStateListener holding this activity.
        if (!MyApp.connected) { // 蓝牙未连接

            BluetoothHelper.getInstance().requestBluetooth(getContext(), true, new BluetoothStateListener(this));
        }

    }

    @Override
    public void initListener() {

        // Starts the first page load when the screen opens.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener( new DeviceRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new DeviceLoadMoreListener(this));

        adapter.setOnItemClickListener(new DeviceItemClickListener(this));
    }

    @OnClick({R.id.tvUpdate, R.id.tvSearch, R.id.tvExit})
    public void onClick(View view) {

        if (view.getId() == R.id.tvUpdate) {

            if (MyApp.connected) {// 模块已连接才点击升级

                if (selectedDevice != null) {

                    // The full URL, query included, is kept for the download, while the device's
                    // stored file path loses its query.
                    fileUrl = selectedDevice.getFile();
                    // For example "dir/fw.bin?t=1" leaves "dir/fw.bin" on the device; calling this
                    // again on an already stripped path changes nothing.
                    selectedDevice.setFile(fileUrl.split("\\?")[0]);

                    // A path without a dot does nothing here: no download and no message.
                    if (selectedDevice.getFile().contains(".")) {

                        fileSuffix = selectedDevice.getFile().substring(selectedDevice.getFile().lastIndexOf("."));
                        // The local name is the part after the last slash, so "dir/fw.bin" is
                        // saved as rootDir + "fw.bin" with suffix ".bin".
                        savePath = MyApp.rootDir + selectedDevice.getFile().substring(selectedDevice.getFile().lastIndexOf("/") + 1);
                        File fileTemp = new File(savePath);
                        // Drops a copy left by an earlier download before the new one is written.
                        if (fileTemp.exists()) {
                            fileTemp.delete();
                        }

                        firmwarePath = savePath;

                        tvUpdate.setText(getString(R.string.ready_upgrade));
                        showLoading();
                        // Posted sticky with status 1, so this activity's own subscriber shows the
                        // ready text and later subscribers still see it.
                        EventBus.getDefault().postSticky(new PageStatusEvent(1));

                        downloadUpgrade(fileUrl, fileSuffix);
                    }
                } else {
                    ToastUtil.show(getString(R.string.u_update_seldevver));
                }
            } else {

                // Without a connection the click only asks for Bluetooth and, once it is on, opens
                // the pairing route instead of updating.
                BluetoothHelper.getInstance().requestBluetooth(getContext(), false, isOpen -> {
                    if (isOpen) {

                        navigateTo("/app/mate_device");
                    }
                });
            }
        } else if (view.getId() == R.id.tvSearch) {

            // A search always restarts from the first page.
            pageIndex = 1;
            requestDeviceList();

        } else if (view.getId() == R.id.tvExit) {

            finish();
        }

    }

    /**
     * 下载文件
     * @param fileUrl
     */
    private void downloadUpgrade(String fileUrl, String fileSuffix) {

        // 下载升级文件
        DeviceApi.fetchUrl(fileUrl, new FirmwareDownloadCallback(this, this));
    }

    /**
     * Returns version unchanged unless it is empty; then it reads the downloaded firmware file as
     * text and, if it holds ";;;;", keeps the part before the first one plus ";".
     */
    private String resolveVersion(String version) {

        if (TextUtils.isEmpty(version)) {
            String needText = SendBluetoothService.readTextFile(firmwarePath);
            if (needText.contains(";;;;")) {
                // Example: file text "ABC;;;;rest" gives "ABC;"; text without ";;;;" leaves the
                // empty version as is.
                version = needText.split(";;;;")[0] + ";";
            }
        }

        return version;
    }


    /**
     * Copies the response stream to savePath in 4096-byte chunks, creating rootDir first if
     * needed.
     */
    private boolean downloadFile(ResponseBody body) {

        InputStream is = null;
        byte[] buf = new byte[4096];
        int len = 0;
        FileOutputStream fos = null;

        try {
            File savePathFile = new File(MyApp.rootDir);
            if (!savePathFile.exists()) {
                savePathFile.mkdirs(); // 创建文件夹
            }

            File file = new File(savePath); // 创建文件

            // contentLength is -1 when the server sends no length; it is only logged.
            LogUtil.log("MainActivity", "接到文件大小 = " + body.contentLength());

            is = body.byteStream();  // 获取服务器响应的文件流
            fos = new FileOutputStream(file); // 输出

            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();

            // This true is replaced by false if closing a stream fails in the finally block.
            return true;

        } catch (IOException e) {

        } finally {
            try {
                if (is != null) {
                    is.close();
                }

                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                return false;
            }
        }

        // Reached when reading or writing throws an IOException.
        return false;
    }

    public void showLoading() {

        // The dialog is created once and reused on later downloads.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage(getString(R.string.load_flie));
        }
        loadingDialog.show();
    }

    /**
     * 请求设备列表
     */
    private void requestDeviceList() {

        // Clears the selection and resets the button text so no stale device can be updated after
        // the list reloads.
        adapter.setSelectedPosition(-1);
        tvUpdate.setText(getString(R.string.update));
        // 搜索对应代理商的设备

        Map<String, Object> map = new HashMap<>();
        // The agent id for the request comes from stored preferences, not from the intent field.
        final String agentId = PrefsHelper.getString("agentId");
        final String PGHEAD = PrefsHelper.getString("PGHEAD");
        final String HVER = PrefsHelper.getString("HVER");

        map.put("agentId", agentId);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 20);
        map.put("gmtModifiedDESC ", true);
        // The HVER value "20190810" is sent as type "V9"; any other value is sent unchanged.
        if (HVER.equals("20190810")) {
            map.put("type", "V9");
        } else {
            map.put("type", HVER);
        }
        map.put("pgType", PGHEAD);
        map.put("state", "y");

        // The callback gets this activity and adds or replaces rows through the static helpers.
        DeviceApi.checkDeviceUpdate(map, new UpdateDeviceListCallback(this, this));
    }

    public void dismissLoading() {
        // Dismissing only a showing dialog lets status 2 and 4 both call this without error.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {

        // Unregistering first stops events from reaching a destroyed screen; the Bluetooth
        // connection is then closed whether or not a transfer ran.
        EventBus.getDefault().unregister(this);
        BluetoothManager.getInstance().connection.disconnect();
        super.onDestroy();
    }

    /**
     * Runs on the main thread; status 1 to 4 move the button text from ready through upgrading to
     * done, or back to update.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateStatusEvent(PageStatusEvent event) {
        if (event.getStatus() == 1) // 准备升级
        {
            tvUpdate.setText(getString(R.string.ready_upgrade));
        } else if (event.getStatus() == 2) {

            LogUtil.log("MainActivity", "收到数据，开始升级----= " + event.getStatus());

            dismissLoading();
            tvUpdate.setText(getString(R.string.ready_upgradeing));
            // Sends the whole downloaded file to the module; the loading dialog is closed first.
            SendBluetoothService.sendFileWhole(firmwarePath);
        } else if (event.getStatus() == 3) {

            tvUpdate.setText(getString(R.string.ready_upgraded));
        } else if (event.getStatus() == 4) {

            // Status 4 closes the dialog and restores the plain update text.
            dismissLoading();
            tvUpdate.setText(getString(R.string.update));
        }
    }

    // 供列表和下载回调使用
    public static int getPageIndex(UpdateDeviceActivity activity) {
        return activity.pageIndex;
    }

    public static int nextPageIndex(UpdateDeviceActivity activity) {
        // Returns the value before incrementing: with pageIndex 1 it returns 1 and leaves 2.
        return activity.pageIndex++;
    }

    public static void reloadDeviceList(UpdateDeviceActivity activity) {
        activity.requestDeviceList();
    }

    public static DeviceUpdateAdapter getAdapter(UpdateDeviceActivity activity) {
        return activity.adapter;
    }

    public static List getDeviceList(UpdateDeviceActivity activity) {
        return activity.deviceList;
    }

    public static String getDeviceType(UpdateDeviceActivity activity) {
        return activity.deviceType;
    }

    /**
     * Returns the value just stored, so a caller can set and use it in one expression.
     */
    public static int setPageIndex(UpdateDeviceActivity activity, int pageIndex) {
        activity.pageIndex = pageIndex;
        return pageIndex;
    }

    public static DeviceUpdateBean.DataBean.BussDataBean setSelectedDevice(UpdateDeviceActivity activity,
            DeviceUpdateBean.DataBean.BussDataBean selectedDevice) {
        activity.selectedDevice = selectedDevice;
        return selectedDevice;
    }

    public static boolean setDownloading(UpdateDeviceActivity activity, boolean downloading) {
        activity.downloading = downloading;
        return downloading;
    }

    /**
     * Lets the download callback write the body to savePath; true only if the copy and the closing
     * both succeeded.
     */
    public static boolean saveFile(UpdateDeviceActivity activity, ResponseBody body) {
        return activity.downloadFile(body);
    }

    public static String getVersion(UpdateDeviceActivity activity, String version) {
        return activity.resolveVersion(version);
    }
}
