/*
 * Shows a paged list of third-level categories under one first-level and one second-level class,
 * loaded by pull-to-refresh and load-more. Tapping an item opens a device list, and the search row
 * opens a search screen. initView builds the adapter over classThreeList and gets the DAO;
 * initData then wires the refresh, load-more and item listeners. loadData sends the current
 * pageIndex to DeviceApi with a PhoneListThreeCallback. The static accessors at the end give that
 * callback and the loader and save tasks the list, adapter, DAO and page index, and reach the
 * private cache and thread methods.
 */
package com.solravo.alralin_devia.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.R;
import com.solravo.alralin_devia.net.db.SysClassThreeDB;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.view.TitleBarView;

import app.base.common.util.PrefsHelper;
import app.ui.adapter2.SysClassThreeGridAdapter;
import app.db.dao.SysClassThreeDao;
import app.net.api.DeviceApi;
import app.ui.listener.PhoneListThreeCallback;
import app.ui.listener.PhoneListThreeSaveTask;
import app.ui.listener.PhoneListLoader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/app/phone_list_three")
public class PhoneListThreeActivity extends BaseActivity {

    /**
     * These values are filled from route extras by name. The second-level id arrives under the key
     * "id", the same key the item click below uses when it opens the device list.
     */
    @Autowired(name = "title")
    public String titleText;
    @Autowired(name = "classOneId")
    public int classOneId;
    @Autowired(name = "id")
    public int classTwoId;
    @Autowired(name = "agentId")
    public String agentId;

    @BindView(R.id.title)
    public TitleBarView title;
    @BindView(R.id.recyclerViewContent)
    public RecyclerView recyclerViewContent;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvNoData)
    public TextView tvNoData;
    public SysClassThreeGridAdapter adapter;
    // 本地DB
    public SysClassThreeDao sysClassDao;
    //三级分类
    public List<SysClassThreeDB> classThreeList = new ArrayList<>();
    //请求参数集合
    public Map<String, Object> params = new HashMap<>();
    /**
     * Page numbers start at 1. A refresh resets the value to 1, and each load-more raises it by
     * one before loading.
     */
    public int pageIndex = 1;
    public BaseActivity activity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        activity = this;
        title.setCenterText(titleText);
        recyclerViewContent.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SysClassThreeGridAdapter(R.layout.item_device_list, classThreeList);
        recyclerViewContent.setAdapter(adapter);
        sysClassDao = MyApp.database.classThreeDao();
    }

    @Override
    public void initData() {
        refreshLayout.autoRefresh();
        // When offline, the refresh shows a toast but still resets to page 1 and calls loadData.
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshlayout -> {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(getString(R.string.u_profile_net_error));
            }
            pageIndex = 1;
            loadData();
        });
        // Load-more from page 1 requests page 2, with the page size fixed at 20 in loadData.
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshlayout -> {
            pageIndex++;
            loadData();
        });
        adapter.setClickListener(pos -> {
            Bundle bundle = new Bundle();
            bundle.putInt("classOneId", classOneId);
            // getClassTwoId returns a string that is parsed here, so a non-numeric value throws
            // NumberFormatException.
            bundle.putInt("id", Integer.parseInt(classThreeList.get(pos).getClassTwoId()));//二级目录ID
            bundle.putString("agentId", agentId);
            bundle.putInt("classThreeId", classThreeList.get(pos).getId());
            // Any language setting other than exactly "zh_CN" uses the English name as the next
            // screen's title.
            if (PrefsHelper.getString("language").equals("zh_CN")) {
                bundle.putString("title", classThreeList.get(pos).getChinaName());
            } else {
                bundle.putString("title", classThreeList.get(pos).getEnglishName());
            }
            navigateTo("/app/device_list_or_search", bundle);

        });

    }

    @OnClick({R.id.rlSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlSearch:
                //【立即搜索】点击【查询】按钮
                Bundle bundle = new Bundle();
                // The search screen gets the second-level id under "classTwoId", not under the
                // "id" key that the item click uses.
                bundle.putInt("classOneId", classOneId);
                bundle.putInt("classTwoId", classTwoId);
                navigateTo("/app/three_search", bundle);
                break;
        }
    }

    private void loadData() {
        // The shared map is cleared first so no key from an earlier request lingers. Then all four
        // parameters are set again, with pageSize sent as the string "20".
        params.clear();
        params.put("classOneId", classOneId);
        params.put("classTwoId", classTwoId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", "20");
        DeviceApi.querySysClassThree(params, new PhoneListThreeCallback(this, this));
    }

    /**
     * Deletes cached rows for this class pair whose id no longer appears in classThreeList,
     * comparing ids with equals. Rows that are still present stay untouched, and new items are not
     * inserted here. Does nothing while the DAO is null.
     */
    private void cacheClassThree(int classOneId, int classTwoId) {
        if (sysClassDao != null) {
            //数据库查出旧数据
            List<SysClassThreeDB> oldCacheList = sysClassDao.findByClassOneIdAndClassTwoId("" + classOneId, "" + classTwoId);
            //进行数据比较
            for (int i = 0; i < oldCacheList.size(); i++) {
                boolean exist = false;
                for (int j = 0; j < classThreeList.size(); j++) {
                    if (classThreeList.get(j).getId().equals(oldCacheList.get(i).getId())) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    // 移除缓存中已经不存在的数据
                    long deleteNum = sysClassDao.delete(oldCacheList.get(i));
                    if (deleteNum > 0) {
                        i--;
                    }
                }
            }
        }
    }

    /**
     * Runs a PhoneListLoader for the given class ids on a new thread rather than the calling one.
     * Does nothing while the DAO is null.
     */
    private void startLoadThread(int classOneId, int classTwoId) {
        if (sysClassDao != null) {
            PhoneListLoader runable = new PhoneListLoader(this, classOneId, classTwoId);
            Thread thread = new Thread(runable);
            thread.start();
        }
    }


    /**
     * Runs a PhoneListThreeSaveTask for the list on a new thread rather than the calling one. Does
     * nothing while the DAO is null.
     */
    private void saveToDb(List<SysClassThreeDB> list) {
        if (sysClassDao != null) {
            PhoneListThreeSaveTask runable = new PhoneListThreeSaveTask(this, list);
            Thread thread = new Thread(runable);
            thread.start();
        }
    }

    // Accessors used by the callback and task classes
    public static int getPageIndex(PhoneListThreeActivity activity) {
        // Returns the activity's own field values, not copies. This lets outside classes see the
        // page state and call the private methods through the call* wrappers.
        return activity.pageIndex;
    }

    public static List<SysClassThreeDB> getClassThreeList(PhoneListThreeActivity activity) {
        return activity.classThreeList;
    }

    public static SysClassThreeGridAdapter getAdapter(PhoneListThreeActivity activity) {
        return activity.adapter;
    }

    public static SysClassThreeDao getSysClassDao(PhoneListThreeActivity activity) {
        return activity.sysClassDao;
    }

    public static void callStartLoadThread(PhoneListThreeActivity activity, int classOneId, int classTwoId) {
        activity.startLoadThread(classOneId, classTwoId);
    }

    public static void callCacheClassThree(PhoneListThreeActivity activity, int classOneId, int classTwoId) {
        activity.cacheClassThree(classOneId, classTwoId);
    }

    public static void callSaveToDb(PhoneListThreeActivity activity, List<SysClassThreeDB> list) {
        activity.saveToDb(list);
    }

}
