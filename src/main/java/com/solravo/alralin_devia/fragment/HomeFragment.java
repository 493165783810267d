/*
 * Runs the home screen: a banner, a two-column grid of product classes, remaining-count labels,
 * and the Bluetooth device status with a connect or disconnect button. loadData starts the banner
 * and class requests and wires up pull-to-refresh, load-more and item clicks. Each network reply
 * comes back through a callback object that uses the static accessors. Classes are cached through
 * classDao: saveClassesAsync writes them on a worker thread, onClassesSaved prunes rows no longer
 * in classList, and reloadClasses reads the table back into classList. updateDeviceStatus redraws
 * the status and, while a device is connected, asks for the firmware update list.
 */
package com.solravo.alralin_devia.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.R;
import com.solravo.alralin_devia.net.bean.DeviceUpdateBean;
import com.solravo.alralin_devia.net.db.SysClassOneDB;
import com.solravo.alralin_devia.util.GlideImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.zh.common.view.TitleBarView;

import app.common.lib.base.ui.BaseFragment;
import app.base.common.util.PrefsHelper;
import app.common.lib.util.DeviceInfoUtil;
import app.common.lib.widget.dialog.DialogBuilder;
import app.ui.adapter2.SysClassOneAdapter;
import app.fragment.callback.HomeBannerCallback;
import app.fragment.callback.HomeBluetoothCheckListener;
import app.fragment.callback.HomeClassCallback;
import app.fragment.callback.HomeFirmwareCheckTask;
import app.fragment.callback.HomeUserDetailCallback;
import app.fragment.callback.HomeDeviceUpdateCallback;
import app.fragment.callback.SaveClassesTask;
import app.fragment.callback.ResetCutSubCallback;
import app.db.dao.SysClassOneDao;
import app.net.api.DeviceApi;
import app.film.core.util.DeviceSetup;
import app.device.BluetoothManager;
import app.device.BluetoothHelper;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.title)
    public TitleBarView title;

    @BindView(R.id.recyclerViewLeft)
    public RecyclerView recyclerViewLeft;

    @BindView(R.id.refreshLayoutLeft)
    public SmartRefreshLayout refreshLayoutLeft;

    @BindView(R.id.tvDeviceStatus)
    public TextView tvDeviceStatus;

    @BindView(R.id.ib_ble_status)
    public ImageButton ibBleStatus;

    @BindView(R.id.tvResidueNumber)
    public TextView tvResidueNumber;

    @BindView(R.id.tvPrintResidueNumber)
    public TextView tvPrintResidueNumber;

    @BindView(R.id.tv_tvPrintTitle)
    public TextView tv_tvPrintTitle;

    @BindView(R.id.banner)
    public Banner banner;

    /**
     * Passed to the grid adapter in initView; item clicks index into it by position.
     */
    public List<SysClassOneDB> classList = new ArrayList<>();

    public SysClassOneAdapter adapter;

    public List<DeviceUpdateBean.DataBean.BussDataBean> updateList;

    /**
     * The page of classes to request. Refresh sets it back to 1 and load-more adds 1.
     */
    public int pageIndex = 1;

    /**
     * Set at the end of initView. Methods that use it return early while it is still null.
     */
    public SysClassOneDao classDao;
    /**
     * Item clicks are refused while this is 0 or less; callbacks set it through setRemainingCount.
     */
    public int remainingCount = 0;

    //供回调访问
    public static void reloadClasses(HomeFragment fragment) {
        fragment.loadClassesFromDb();
    }

    public static List<SysClassOneDB> getClassList(HomeFragment fragment) {
        return fragment.classList;
    }

    public static SysClassOneAdapter getAdapter(HomeFragment fragment) {
        return fragment.adapter;
    }

    public static void saveClassesAsync(HomeFragment fragment, List<SysClassOneDB> classes) {
        fragment.saveClassesAsync(classes);
    }

    public static void onClassesSaved(HomeFragment fragment) {
        fragment.removeStaleClasses();
    }

    public static SysClassOneDao getClassDao(HomeFragment fragment) {
        return fragment.classDao;
    }

    public static List<DeviceUpdateBean.DataBean.BussDataBean> getUpdateList(HomeFragment fragment) {
        return fragment.updateList;
    }

    public static void setUpdateList(HomeFragment fragment, List<DeviceUpdateBean.DataBean.BussDataBean> list) {
        fragment.updateList = list;
    }

    public static int getRemainingCount(HomeFragment fragment) {
        return fragment.remainingCount;
    }

    public static void setRemainingCount(HomeFragment fragment, int count) {
        fragment.remainingCount = count;
    }

    public static void fetchCutSubNum(HomeFragment fragment) {
        fragment.fetchCutSubNum();
    }

    /**
     * Deletes each cached row whose id matches no class in classList. Every local row is compared
     * with the whole list, so the work grows with both sizes.
     */
    private void removeStaleClasses(){
        if (null == classDao) return;
        List<SysClassOneDB> allLocal = classDao.getAll();
        for (int index = 0; index < allLocal.size(); index++) {
            boolean removable = true;
            for(int sub = 0; sub < classList.size(); sub++) {
                if (classList.get(sub).getId().equals(allLocal.get(index).getId())) {
                    removable = false;
                    break;
                }
            }
            if (removable) {
                if (classDao.deleteSysClassOne(allLocal.get(index)) > 0) {
                    index--;
                }
            }
        }
    }

    private void fetchCutSubNum(){
        // Only a stored count above 0 is sent, and ResetCutSubCallback handles the reply.
        int cutSubNum = PrefsHelper.getInt("cut_sub_num");
        if (cutSubNum > 0) {
            DeviceApi.uploadUserInfo(cutSubNum, new ResetCutSubCallback(this, this));
        }
    }
    private void showDisconnectDialog() {
        new DialogBuilder.Builder(getContext())
                .setTitle(getString(R.string.tips))
                .setMessage(getString(R.string.is_cut_connected))
                .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                    // Choosing yes drops the current Bluetooth connection; both buttons close the
                    // dialog.
                    BluetoothManager.getInstance().connection.disconnect();
                    dialog.cancel();
                })
                .setNegativeButton(getString(R.string.no), (dialog, which) -> dialog.cancel())
                .create()
                .show();
    }

    /**
     * Reads the cached classes on a worker thread. An empty table leaves the current list as it
     * is. The list is replaced and the adapter notified on the UI thread, and nothing is done if
     * the fragment is no longer attached when the worker finishes.
     */
    private void loadClassesFromDb() {
        if (null == classDao) return;
        new Thread(() -> {
            List<SysClassOneDB> allClasses = classDao.getAll();
            if (allClasses.size() > 0) {
                Activity activity = getActivity();
                if (null == activity) return;
                activity.runOnUiThread(() -> {
                    classList.clear();
                    classList.addAll(allClasses);
                    adapter.notifyDataSetChanged();
                });
            }
        }).start();
    }

    private void initBanner() {
        // init banner
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        banner.setImageLoader(new GlideImageLoader());
        DeviceApi.getBanners(new HomeBannerCallback(this, this));
    }

    private void fetchDeviceInfo() {
        int freeClass;
        int maxWidth = PrefsHelper.getInt("MaxWidth");
        // A stored MaxWidth of -1 is sent as 0, and any other value is sent as it is; for example,
        // 300 goes out as "300".
        if (-1 == maxWidth) {
            freeClass = 0;
        }
        else {
            freeClass = maxWidth;
        }
        // Concatenating with "" turns a null IMEI into the text "null" instead of throwing.
        String imei = "" + DeviceInfoUtil.getImei(getContext());
        // Requests the current page of classes; HomeClassCallback handles the reply.
        DeviceApi.querySysClassOne("" + freeClass, imei, pageIndex,
                new HomeClassCallback(this, this));
    }

    private void clearPlaceholder() {
    }

    private void fetchDeviceStatus() {
        DeviceApi.getUserDetail(new HomeUserDetailCallback(this,this));
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchDeviceStatus();

        // This only marks the network as down; nothing here sets it back to true.
        if(!NetworkUtils.isConnected()){
            PrefsHelper.put("NET_IS_OK", false);
        }
    }

    @OnClick({R.id.ib_ble_status, R.id.tvPrepaid})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_ble_status://蓝牙连接状态
                // When connected, the button offers to disconnect. Otherwise it requests Bluetooth
                // and reports the result to HomeBluetoothCheckListener.
                if (MyApp.connected) {
                    showDisconnectDialog();
                }
                else {
                    BluetoothHelper.getInstance().requestBluetooth(getContext(), true, new HomeBluetoothCheckListener(this));
                }
                break;
            case R.id.tvPrepaid:
                // Logged-out users go to login. Logged-in users go to the recharge page that
                // MyApp.newRechargeEnabled selects.
                if (PrefsHelper.getBoolean("isLogin")) {
                    if (MyApp.newRechargeEnabled) {//新版充值页面
                        navigate("/app/recharge");
                    } else {//预充值页面
                        navigate("/app/prepaid");
                    }
                } else {//用户未登录
                    navigate("/app/login");
                }
                break;

        }
    }

    @Override
    public void loadData() {

        // Needs initView to have run, because the item click listener below is set on adapter.
        initBanner();

        fetchDeviceInfo();
        clearPlaceholder();

        refreshLayoutLeft.setOnRefreshListener((OnRefreshListener) refresh -> {
            // network check
            if(!NetworkUtils.isConnected()){
                // After the toast, an offline refresh still goes ahead with the requests.
                ToastUtils.showShort(getString(R.string.u_profile_net_error));
            }
            // Refresh starts again from page 1 and also reloads the device status.
            pageIndex = 1;
            fetchDeviceInfo();
            fetchDeviceStatus();
            clearPlaceholder();
        });

        // load more
        refreshLayoutLeft.setOnLoadMoreListener((OnLoadMoreListener) refresh -> {
            // Each load-more asks for the next page with the same MaxWidth and IMEI.
            pageIndex = pageIndex + 1;
            fetchDeviceInfo();
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // No item opens while the remaining count is 0 or less.
            if (remainingCount <= 0){
                ToastUtils.showShort(getString(R.string.home_cut_over));
                return;
            }
            Integer id = classList.get(position).getId();
            // The class with id 10 needs a connected device. Without one, a dialog offers to
            // request Bluetooth and opens /app/mate_device if that succeeds. With one, it opens
            // /app/customprint with the id as productId.
            if (10 == id) {
                if (!MyApp.connected) {
                    new DialogBuilder.Builder(getContext())
                            .setTitle(getString(R.string.tips))
                            .setMessage(getString(R.string.u_dlg_msg_connect_ble))
                            .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                                BluetoothHelper.getInstance().requestBluetooth(getContext(), false, ok -> {
                                    if (ok) {
                                        navigate("/app/mate_device");
                                    }
                                });
                                dialog.dismiss();
                            })
                            .setNegativeButton(getString(R.string.no), (dialog, which) -> dialog.dismiss())
                            .create()
                            .show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", "" + id);
                    navigate("/app/customprint", bundle);
                }
            } else {
                // All other classes open /app/phone_list with the id, the agentId, and the title
                // read from the tapped cell's tvContent.
                TextView textView = view.findViewById(R.id.tvContent);
                Bundle bundle = new Bundle();
                bundle.putInt("id", classList.get(position).getId());
                bundle.putString("agentId", classList.get(position).getAgentId());
                bundle.putString("title", textView.getText().toString());
                navigate("/app/phone_list", bundle);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both counters start at 0.
        tvResidueNumber.setText("0");
        tvPrintResidueNumber.setText("0");
        // left init
        recyclerViewLeft.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // A failure in DeviceSetup.init is printed and ignored, so the rest of the screen still
        // builds.
        try{
            DeviceSetup.init(MyApp.instance);
        }
        catch (Exception ignore) {
            ignore.printStackTrace();
        }
        recyclerViewLeft.setNestedScrollingEnabled(false);
        recyclerViewLeft.setFocusableInTouchMode(false);
        adapter = new SysClassOneAdapter(R.layout.item_home_left_list, classList);
        recyclerViewLeft.setAdapter(adapter);

        tvDeviceStatus.setText(String.format(getString(R.string.home_mate_status), getString(R.string.not_mate)));
        // Runs before classDao is set, which is harmless because loadClassList does not use it.
        updateDeviceStatus(MyApp.connected);
        classDao = MyApp.database.classOneDao();
    }

    // 更新设备状态
    public void updateDeviceStatus(boolean isConnected) {
        // The views are touched only while the fragment is added, but the firmware check below is
        // posted either way.
        if(isAdded()) {
            tvDeviceStatus.setText(
                    String.format(getString(R.string.home_mate_status), isConnected ? getString(R.string.already_mate) : getString(R.string.not_mate)));
            tvDeviceStatus.setTextColor(isConnected ? Color.GREEN : Color.RED);
            if (ibBleStatus != null) {
                ibBleStatus.setImageResource(isConnected ? R.drawable.ble_done : R.drawable.ble_not_done);
            }
        }
        // new Handler() binds to the calling thread's looper, so this method must run on a thread
        // that has one, such as the UI thread. The check runs 2000 ms later.
        new Handler().postDelayed(new HomeFirmwareCheckTask(this, isConnected), 2000);
        // The firmware list is asked for the cutter's own type (HVER, PGHEAD), known once it is
        // connected.
        if (isConnected) {
            loadClassList();
        }
    }

    /**
     * Builds the query for the first 20 update entries of the stored agent, filtered by the stored
     * hardware version, the print-head type and state "y".
     */
    private void loadClassList() {
        Map<String, Object> map = new HashMap<>();
        String agentId = PrefsHelper.getString("agentId");
        String pgType = PrefsHelper.getString("PGHEAD");
        String version = PrefsHelper.getString("HVER");
        map.put("agentId", agentId);//代理商id
        map.put("pageIndex", 1);
        map.put("pageSize", 20);
        map.put("gmtModifiedDESC ", true);
        // One specific stored HVER value is sent as type "V9"; every other value is sent unchanged
        // as the type.
        if (version.equals("20190810")) {
            map.put("type", "V9");
        }
        else {
            map.put("type", version);
        }
        map.put("pgType", pgType);
        map.put("state", "y");
        DeviceApi.checkDeviceUpdate(map, new HomeDeviceUpdateCallback(this, this));
    }

    private void saveClassesAsync(List<SysClassOneDB> classes) {
        if (null == classDao) return;
        // The save runs on its own thread inside SaveClassesTask.
        Thread saveThread = new Thread(new SaveClassesTask(this, classes));
        saveThread.start();
    }
}
