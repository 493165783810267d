/*
 * Shows a dialog that lists printer services found on the WLAN and keeps searching while it is
 * open. show() runs super.show() first, which creates the dialog on first use and so builds
 * deviceAdapter before startSearch() clears and refreshes it. Each search empties the shared
 * MyApp.printerServiceList, installs a fresh WlanDiscoverListener as discoverCallback and feeds
 * WlanDiscoverTask from an RxJava interval on the main thread. dismiss() disposes that interval,
 * stops WLAN discovery and drops the callback. The static helpers let code outside the dialog read
 * and change its fields.
 */
package app.print.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.nsd.NsdServiceInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.blankj.utilcode.util.LogUtils;
import com.greenmnky.alralin.R;
import com.gallanor.avocado.lib.AvocadoManager;
import com.gallanor.avocado.lib.WlanDiscoverCallback;
import com.solravo.alralin_devia.MyApp;

import app.common.base.util.ActivityRegistrar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 该类用于显示一个搜索设备的对话框。
 * 用户可以在该对话框中查看搜索到的设备列表，并选择其中一个设备。
 */
public class DeviceSearchDialog extends Dialog {

    /**
     * 上下文对象。
     */
    public Context mContext;

    /**
     * 设备列表的 RecyclerView。
     */
    public RecyclerView recyclerView;

    /**
     * 设备列表的 Adapter。
     */
    public BaseQuickAdapter deviceAdapter;

    /**
     * Changed only through the static setSearching helper and read through isSearching; no method
     * of this class touches it.
     */
    public boolean searching = false;

    /**
     * 关闭按钮。
     */
    public Button closeButton;

    /**
     * 刷新按钮。
     */
    public Button refreshButton;

    /**
     * Set by setListener and handed out by getListener; the dialog itself never calls it.
     */
    public OnDeviceFoundListener listener;

    /**
     * Replaced with a new WlanDiscoverListener on every startSearch and set to null by dismiss, so
     * getDiscoverCallback returns null once the dialog is closed.
     */
    public WlanDiscoverCallback discoverCallback;
    /**
     * Holds the running interval so a refresh or dismiss can dispose it; it is null before the
     * first search.
     */
    public Disposable searchSubscription;

    /**
     * 构造方法。
     *
     * @param context 上下文对象。
     */
    public DeviceSearchDialog(Context context) {
        super(context);
        // Kept separately so getOwnerContext can return it.
        this.mContext = context;
    }

    public static OnDeviceFoundListener getListener(DeviceSearchDialog dialog) {
        return dialog.listener;
    }

    public static Context getOwnerContext(DeviceSearchDialog dialog) {
        return dialog.mContext;
    }

    public static boolean isSearching(DeviceSearchDialog dialog) {
        return dialog.searching;
    }

    public static BaseQuickAdapter getDeviceAdapter(DeviceSearchDialog dialog) {
        return dialog.deviceAdapter;
    }

    public static RecyclerView getRecyclerView(DeviceSearchDialog dialog) {
        return dialog.recyclerView;
    }

    public static WlanDiscoverCallback getDiscoverCallback(DeviceSearchDialog dialog) {
        return dialog.discoverCallback;
    }

    public static void disposeSearchOf(DeviceSearchDialog dialog) {
        dialog.disposeSearch();
    }

    /**
     * Returns the value it was given, so a caller can set the flag and use it in one expression.
     */
    public static boolean setSearching(DeviceSearchDialog dialog, boolean searching) {
        dialog.searching = searching;
        return searching;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hprt_search);
        // A ColorDrawable built without a color is transparent, so only the layout's own
        // background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        ActivityRegistrar.register(this);
        // Touching outside the window does not close the dialog.
        setCanceledOnTouchOutside(false);

        closeButton = findViewById(R.id.bt_close);
        refreshButton = findViewById(R.id.bt_refresh);
        recyclerView = findViewById(R.id.rv_item);

        closeButton.setOnClickListener(v -> dismiss());
        // A refresh empties the current results and restarts the interval from its one-second
        // delay.
        refreshButton.setOnClickListener(v -> startSearch());

        // Must run here, because startSearch calls notifyDataSetChanged on deviceAdapter and would
        // fail if it were still null.
        initRecyclerView();
    }

    /**
     * 显示设备列表并开始搜索设备。
     */
    @Override
    public void show() {
        super.show();
        // super.show() comes first because on the first show it triggers onCreate, which creates
        // the views and deviceAdapter that startSearch relies on.
        startSearch();
    }

    /**
     * 设置设备搜索结果监听器。
     *
     * @param listener 监听器
     */
    public void setListener(OnDeviceFoundListener listener) {
        this.listener = listener;
    }

    /**
     * 开始搜索设备。
     */
    private void startSearch() {
        LogUtils.i("startSearch");
        // The list is cleared in place, so the notify below empties the rows on screen.
        MyApp.printerServiceList.clear();
        deviceAdapter.notifyDataSetChanged();

        // Init callback.
        discoverCallback = new WlanDiscoverListener(this);

        // We need to kill previous search task.
        disposeSearch();

        // 1 秒后开始，之后每 15 秒执行一次搜索任务
        searchSubscription = Observable.interval(1L, 15L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WlanDiscoverTask(this));
    }

    /**
     * 初始化设备列表。
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter wraps the same MyApp.printerServiceList instance, so it must never be replaced with
        // a new list, only cleared.
        deviceAdapter = new DialogNsdDeviceAdapter(this, MyApp.printerServiceList);
        recyclerView.setAdapter(deviceAdapter);
    }

    /**
     * 关闭搜索任务。
     */
    private void disposeSearch() {
        // The null check lets this run before the first search and again after dismiss; a
        // subscription that is already disposed keeps its reference, since the field is only
        // nulled inside this branch.
        if (searchSubscription != null && !searchSubscription.isDisposed()) {
            searchSubscription.dispose();
            searchSubscription = null;
        }
    }

    /**
     * 关闭对话框。
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // The window is removed first, then the periodic task is disposed and discovery stopped;
        // an exception from stopWlanDiscover is printed and swallowed so the callback is still
        // cleared.
        disposeSearch();
        try {
            AvocadoManager.getInstance().stopWlanDiscover();
        } catch (Exception e) {
            e.printStackTrace();
        }
        discoverCallback = null;
    }

    /**
     * 定义设备搜索结果监听器。
     */
    public interface OnDeviceFoundListener {
        /**
         * 设备搜索结果回调方法。
         *
         * @param nsdServiceInfo 搜索到的设备信息
         */
        void onDeviceFound(NsdServiceInfo nsdServiceInfo);
    }
}
