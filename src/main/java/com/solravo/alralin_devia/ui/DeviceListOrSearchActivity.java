/*
 * Shows a three-column grid of DetailDB items for one class-id path, filtered by three tabs.
 * requestDetails sends a page query through DeviceApi with a DeviceListPageCallback, and the other
 * listener and runnable classes reach the activity's state through the static get, set and run
 * methods. Items kept in allDetails are partitioned by splitByBackFlag, and refreshTabs copies the
 * chosen partition into displayedDetails, the list the adapter shows. detailDao work runs on new
 * threads, and syncDetailsFromDb deletes stored rows whose id is no longer in allDetails.
 */
package com.solravo.alralin_devia.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.R;
import com.solravo.alralin_devia.net.db.DetailDB;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.view.TitleBarView;

import app.base.common.util.PrefsHelper;
import com.google.gson.Gson;
import app.ui.adapter2.DetailAdapter;
import app.db.dao.DetailDao;
import app.net.api.DeviceApi;
import app.ui.listener.DeviceListRefreshListener;
import app.ui.listener.DeviceListPageCallback;
import app.ui.listener.UserDetailCallback2;
import app.ui.listener.DeviceDetailSaveRunnable;
import app.ui.listener.DeviceListSearchRunnable;
import app.film.main.widget.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最后一级目录列表/搜索列表
 */

@Route(path = "/app/device_list_or_search")
public class DeviceListOrSearchActivity extends BaseActivity {
    /**
     * Filled from intent extras by the autowired injector. classTwoId is read from the key "id",
     * and the ints stay 0 when no extra is given.
     */
    @Autowired(name = "classOneId")
    public int classOneId;
    @Autowired(name = "id")
    public int classTwoId;
    @Autowired(name = "classThreeId")
    public int classThreeId;
    @Autowired(name = "title")
    public String pageTitle;
    @Autowired(name = "agentId")
    public String agentId;
    @BindView(R.id.title)
    public TitleBarView title;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public DetailAdapter adapter;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvNoData)
    public TextView tvNoData;

    /**
     * Tab codes held in selectedTab. refreshTabs checks each one in turn, so any other value
     * leaves the displayed list and the tab colours unchanged.
     */
    public static final int TAB_ALL = 0;
    public static final int TAB_FIRST = 1;
    public static final int TAB_BACK = 2;
    /**
     * allDetails holds every loaded item, and splitByBackFlag rebuilds notBackDetails and
     * backDetails from it. displayedDetails is the list instance handed to the adapter, so it is
     * cleared and refilled in place and never replaced.
     */
    public List<DetailDB> allDetails = new ArrayList<>();
    public List<DetailDB> notBackDetails = new ArrayList<>();
    public List<DetailDB> backDetails = new ArrayList<>();
    public List<DetailDB> displayedDetails = new ArrayList<>();
    /**
     * Request parameters, reused across calls and cleared at the start of each requestDetails.
     */
    public Map<String, Object> map = new HashMap<>();

    /**
     * Page number sent with each query; it starts at 1 and a refresh resets it to 1.
     */
    public int pageIndex = 1;
    public DetailDao detailDao;
    public int selectedTab = TAB_ALL;
    @BindView(R.id.tv_allData)
    public TextView tv_allData;
    @BindView(R.id.tv_fist)
    public TextView tv_fist;
    @BindView(R.id.tv_back)
    public TextView tv_back;
    /**
     * Points at the live activity from initView until onDestroy; code reading it must expect null
     * after the activity is destroyed.
     */
    public static DeviceListOrSearchActivity instance = null;

    // Static entry points used by the separate listener and callback classes
    public static int getPageIndex(DeviceListOrSearchActivity activity) {
        return activity.pageIndex;
    }

    /**
     * Returns the value it was given, so a caller can assign and use it in one expression.
     */
    public static int setPageIndex(DeviceListOrSearchActivity activity, int pageIndex) {
        activity.pageIndex = pageIndex;
        return pageIndex;
    }

    public static int incrementPageIndex(DeviceListOrSearchActivity activity) {
        // Post-increment: returns the page number before the bump, e.g. with pageIndex 3 it
        // returns 3 and leaves 4.
        return activity.pageIndex++;
    }

    public static List getAllDetails(DeviceListOrSearchActivity activity) {
        // Returns the live list, not a copy, so a caller's changes show up directly in the
        // activity.
        return activity.allDetails;
    }

    public static DetailAdapter getAdapter(DeviceListOrSearchActivity activity) {
        return activity.adapter;
    }

    public static DetailDao getDetailDao(DeviceListOrSearchActivity activity) {
        return activity.detailDao;
    }

    public static void runQueryDetailsInBackground(DeviceListOrSearchActivity activity) {
        activity.queryDetailsInBackground();
    }

    public static void runSplitByBackFlag(DeviceListOrSearchActivity activity) {
        activity.splitByBackFlag();
    }

    public static void runSyncDetailsFromDb(DeviceListOrSearchActivity activity) {
        activity.syncDetailsFromDb();
    }

    public static void runRefreshTabs(DeviceListOrSearchActivity activity, boolean notifyList) {
        activity.refreshTabs(notifyList);
    }

    public static void runRequestDetails(DeviceListOrSearchActivity activity, boolean isRefresh) {
        activity.requestDetails(isRefresh);
    }

    public static void runSaveDetailsInBackground(DeviceListOrSearchActivity activity, List list) {
        activity.saveDetailsInBackground(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_list_or_search2;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setCenterText(pageTitle);
        instance = this;
        // Three items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        // The adapter keeps displayedDetails itself, which is why refreshTabs refills that same
        // list and then notifies the adapter.
        adapter = new DetailAdapter(R.layout.item_device_list_or_search, displayedDetails);
        recyclerView.addItemDecoration(new SpacingItemDecoration(0, Color.LTGRAY));
        recyclerView.setAdapter(adapter);
        // detailDao is assigned only here; the background helpers below do nothing while it is
        // null.
        detailDao = MyApp.database.detailDao();
    }

    @Override
    public void initListener() {
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshLoadMoreListener(new DeviceListRefreshListener(this));
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Guards against a stale position once the list has been refilled. The bundle carries
            // the parent classOneId, the item's own id under "id", agentId, and the whole item as
            // "data".
            if (displayedDetails != null && displayedDetails.size() > position) {
                Bundle bundle = new Bundle();
                bundle.putInt("classOneId", classOneId);
                bundle.putInt("id", displayedDetails.get(position).getId());
                bundle.putString("agentId", agentId);
                bundle.putSerializable("data", displayedDetails.get(position));

                LogUtils.d("classOneId："+classOneId+"、agentId："+agentId+"、id："+displayedDetails.get(position).getId()
                +"、DetailDB："+new Gson().toJson(displayedDetails.get(position)));

                openDetail(bundle);
            }
        });
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    private void openDetail(Bundle bundle) {
        // The bundle travels inside UserDetailCallback2 together with this activity, so the result
        // of the user-detail request is handled there with this bundle.
        DeviceApi.getUserDetail(new UserDetailCallback2(this, this, true, bundle));
    }


    private void refreshTabs(boolean notifyList) {
        // Returns early when any tab view is null, as happens after unbind clears the bound
        // fields.
        if (tv_allData == null) return;
        if (tv_fist == null) return;
        if (tv_back == null) return;

        if (selectedTab == TAB_ALL) {
            displayedDetails.clear();
            displayedDetails.addAll(allDetails);

            tv_allData.setBackgroundColor(getResources().getColor(R.color.color_main));
            tv_fist.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_back.setBackgroundColor(Color.parseColor("#ffffff"));

            // As ARGB ints, -1 is opaque white and -16777216 is opaque black. The selected tab
            // gets white text on the main colour, and the other two get black text on white.
            tv_allData.setTextColor(-1);
            tv_fist.setTextColor(-16777216);
            tv_back.setTextColor(-16777216);
        } else if (TAB_FIRST == selectedTab) {
            displayedDetails.clear();
            displayedDetails.addAll(notBackDetails);

            tv_allData.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_fist.setBackgroundColor(getResources().getColor(R.color.color_main));
            tv_back.setBackgroundColor(Color.parseColor("#ffffff"));

            tv_allData.setTextColor(-16777216);
            tv_fist.setTextColor(-1);
            tv_back.setTextColor(-16777216);
        } else if (TAB_BACK == selectedTab) {
            displayedDetails.clear();
            displayedDetails.addAll(backDetails);

            tv_allData.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_fist.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_back.setBackgroundColor(getResources().getColor(R.color.color_main));

            tv_allData.setTextColor(-16777216);
            tv_fist.setTextColor(-16777216);
            tv_back.setTextColor(-1);
        }
        // With notifyList false the backing list is still refilled but the adapter is not told, so
        // the caller must notify it.
        if (notifyList) {
            adapter.notifyDataSetChanged();
        }
    }

    private void requestDetails(boolean isRefresh) {
        if (isRefresh) {
            // A refresh always restarts from page 1; a load-more keeps whatever pageIndex the
            // callers have set.
            pageIndex = 1;
        }
        map.clear();
        map.put("pageIndex", pageIndex);
        // pageSize is sent as a string while the page number and ids are sent as ints.
        map.put("pageSize", "5000");
        map.put("classOneId", classOneId);
        map.put("classTwoId", classTwoId);
        map.put("classThreeId", classThreeId);

        String searchKey = "";
        if (!TextUtils.isEmpty(searchKey)) {
            if (PrefsHelper.getString("language").equals("zh_CN")) {
                map.put("chinaNameLike", searchKey);
            } else {
                map.put("englishNameLike", searchKey);
            }
        }
        // The callback receives isRefresh, so it can tell a first page from an appended one.
        DeviceApi.queryProductPage(map, new DeviceListPageCallback(this, this, isRefresh));
    }

    private void saveDetailsInBackground(List<DetailDB> list) {
        if (detailDao != null) {
            // Saving runs on a new thread each call, and nothing happens while detailDao is still
            // null.
            new Thread(new DeviceDetailSaveRunnable(this, list)).start();
        }
    }

    private void queryDetailsInBackground() {
        if (detailDao != null) {
            // Starts a DeviceListSearchRunnable with a null argument on a new thread, again only
            // when detailDao exists.
            new Thread(new DeviceListSearchRunnable(this, null)).start();
        }
    }

    private void syncDetailsFromDb() {
        if (detailDao != null) {
            if (TextUtils.isEmpty("")) {
                //表示不是搜索，要同步数据库

                List<DetailDB> dbList = detailDao.getDetailsByClassIds("" + classOneId, "" + classTwoId, "" + classThreeId);
                for (int i = 0; i < dbList.size(); i++) {
                    boolean isExist = false;
                    for (int k = 0; k < allDetails.size(); k++) {
                        // Matches by equals on getId, so an id present in both lists keeps its
                        // row. For example, with allDetails ids {10, 11} and stored ids {10, 12},
                        // only row 12 is deleted.
                        if (allDetails.get(k).getId().equals(dbList.get(i).getId())) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        if (detailDao.deleteDetail(dbList.get(i)) > 0) {
                            i--;
                        }
                    }
                }
            }
        }
    }

    @OnClick({R.id.tv_allData, R.id.tv_fist, R.id.tv_back})
    public void onViewClicked(View view) {
        // Clicking the tab that is already selected does nothing; otherwise the new tab is stored
        // and the list is rebuilt and redrawn.
        switch (view.getId()) {
            case R.id.tv_allData:
                if (selectedTab != TAB_ALL) {
                    selectedTab = TAB_ALL;
                    refreshTabs(true);
                }
                break;
            case R.id.tv_fist:
                if (TAB_FIRST != selectedTab) {
                    selectedTab = TAB_FIRST;
                    refreshTabs(true);
                }
                break;
            case R.id.tv_back:
                if (TAB_BACK != selectedTab) {
                    selectedTab = TAB_BACK;
                    refreshTabs(true);
                }
                break;
        }
    }

    private void splitByBackFlag() {
        // Both partitions are cleared first, so repeated calls never duplicate items.
        backDetails.clear();
        notBackDetails.clear();

        for (int i = 0; i < allDetails.size(); i++) {
            DetailDB details = allDetails.get(i);
            // Only isBack exactly 1 counts as back, and every other value goes to notBackDetails
            // in its original order. For example, isBack values [1, 0, 2] put the first item in
            // backDetails and the other two in notBackDetails.
            if (1 == details.getIsBack()) {
                backDetails.add(details);
            } else {
                notBackDetails.add(details);
            }
        }
    }
}
