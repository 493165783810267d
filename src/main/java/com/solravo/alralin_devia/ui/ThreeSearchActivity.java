/*
 * Searches third-level device classes within the classOneId and classTwoId it is opened with, at
 * route /app/three_search. Pressing the keyboard's search action resets paging to 1 and sends a
 * paged remote query whose reply goes to a SysClassThreeCallback. Refresh and load-more go to a
 * ThreeSearchRefreshListener, and the static accessors let such helpers read or change pageIndex,
 * classThreeList and the adapter and run the private search methods. Local search and saving each
 * start a new thread with the DAO from MyApp.database. Tapping a result opens the device list for
 * that class and closes this screen.
 */
package com.solravo.alralin_devia.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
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
import app.ui.listener.ThreeSearchRefreshListener;
import app.ui.listener.SysClassThreeCallback;
import app.ui.listener.SysClassSaveTask;
import app.ui.listener.ThreeSearchQueryTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
@Route(path = "/app/three_search")
public class ThreeSearchActivity extends BaseActivity {

    @BindView(R.id.title)
    public TitleBarView title;
    @BindView(R.id.etSearch)
    public EditText etSearch;
    @BindView(R.id.tvNoData)
    public TextView tvNoData;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * The adapter shows this list and the tap handler reads the tapped position from it, so both
     * must see the same contents.
     */
    public List<SysClassThreeDB> classThreeList = new ArrayList<>();

    public SysClassThreeDao dataService;               //离线数据库

    public SysClassThreeGridAdapter deviceAdapter;

    /**
     * Set from the Intent extra of the same name when the ARouter injector runs; stays 0 if that
     * extra is missing.
     */
    @Autowired(name = "classOneId")
    public int classOneId;
    @Autowired(name = "classTwoId")
    public int classTwoId;

    public Map<String, Object> queryParams = new HashMap<>();
    /**
     * Pages count from 1; a new keyword search resets this to 1 before the request is built.
     */
    public int pageIndex = 1;

    //供回调访问
    public static int getPageIndex(ThreeSearchActivity activity) {
        return activity.pageIndex;
    }

    public static int incrementPageIndex(ThreeSearchActivity activity) {
        // Post-increment returns the old value: with pageIndex 2 the caller gets 2 and the field
        // becomes 3.
        return activity.pageIndex++;
    }

    /**
     * Returns the value just stored, not the previous one.
     */
    public static int setPageIndex(ThreeSearchActivity activity, int pageIndex) {
        activity.pageIndex = pageIndex;
        return pageIndex;
    }

    public static void runRemoteSearch(ThreeSearchActivity activity) {
        activity.searchRemote();
    }

    public static void runLocalSearch(ThreeSearchActivity activity) {
        activity.searchLocal();
    }

    public static void runFilterLocalResults(ThreeSearchActivity activity, List list) {
        activity.filterLocalResults(list);
    }

    public static List getClassThreeList(ThreeSearchActivity activity) {
        return activity.classThreeList;
    }

    public static SysClassThreeGridAdapter getDeviceAdapter(ThreeSearchActivity activity) {
        return activity.deviceAdapter;
    }

    public static SysClassThreeDao getDataService(ThreeSearchActivity activity) {
        return activity.dataService;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_list_or_search;
    }

    @Override
    public void initView(Bundle bundle) {
        title.setCenterText(getString(R.string.search));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        deviceAdapter = new SysClassThreeGridAdapter(R.layout.item_device_list, classThreeList);
        recyclerView.setAdapter(deviceAdapter);
        // While this is null, searchLocal and filterLocalResults start no thread, so local work
        // depends on initView having run.
        dataService = MyApp.database.classThreeDao();
    }

    @Override
    public void initData() {
        refreshLayout.setOnRefreshLoadMoreListener(new ThreeSearchRefreshListener(this));
        deviceAdapter.setClickListener(position -> {
            Bundle bundle = new Bundle();
            bundle.putInt("classOneId", classOneId);
            // getClassTwoId is parsed from a string, so a non-numeric value throws
            // NumberFormatException here.
            bundle.putInt("id", Integer.parseInt(classThreeList.get(position).getClassTwoId()));
            bundle.putInt("classThreeId", classThreeList.get(position).getId());
            // Only the exact stored value zh_CN picks the Chinese name; any other stored language
            // uses the English name.
            if (PrefsHelper.getString("language").equals("zh_CN")) {
                bundle.putString("title", classThreeList.get(position).getChinaName());
            } else {
                bundle.putString("title", classThreeList.get(position).getEnglishName());
            }
            navigateTo("/app/device_list_or_search", bundle);
            // The search screen finishes after navigating, so pressing back from the device list
            // skips it.
            finish();
        });
        //搜索框监听
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // Starting again at page 1 keeps a new keyword from being fetched at the
                        // page the previous search had reached.
                        pageIndex = 1;
                        searchRemote();
                        return true;
                    default:
                        // Other editor actions return false and are left to the default handling.
                        return false;
                }
            }
        });
    }

//////////////////////////////////////////////////////////////////////////////////////////// 业务方法

    /**
     * 网络搜索
     */
    private void searchRemote() {
        // With the field unbound or the trimmed keyword empty, the method returns and no request
        // is sent.
        if (etSearch == null)
            return;
        String keyName = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyName))
            return;

        // The map is reused across requests, so clearing it drops old keys such as the other
        // language's name filter.
        queryParams.clear();
        queryParams.put("pageIndex", pageIndex);
        // pageSize goes as the string 20, while pageIndex and both class ids go as ints.
        queryParams.put("pageSize", "20");
        queryParams.put("classOneId", classOneId);
        queryParams.put("classTwoId", classTwoId);
        String language = PrefsHelper.getString("language"); //当前语言
        // Same rule as the tap handler: zh_CN filters on the Chinese name, any other value on the
        // English name.
        if (language.equals("zh_CN")) {
            queryParams.put("chinaNameLike", keyName);//中文(简体)
        } else {
            queryParams.put("englishNameLike", keyName);//英语
        }
        //请求
        DeviceApi.querySysClassThree(queryParams, new SysClassThreeCallback(this,this));


    }

    /**
     * 离线搜索
     */
    private void searchLocal() {
        if (etSearch == null)
            return;
        // The trimmed text is wrapped in % wildcards, e.g. pump becomes %pump%; unlike
        // searchRemote, an empty keyword is not rejected and becomes %%.
        String keyword = "%" + etSearch.getText().toString().trim() + "%";
        if (dataService != null) {
            // Each call starts its own thread for the query, so the DAO is not used on the calling
            // thread.
            new Thread(new ThreeSearchQueryTask(this,keyword)).start();
        }
    }

    /**
     * 在后台线程处理本地数据
     */
    private void filterLocalResults(List<SysClassThreeDB> list) {
        if (dataService != null) {
            // Hands the list to a save task on a new thread; without the DAO nothing happens and
            // the list is dropped.
            new Thread(new SysClassSaveTask(this,list)).start();
        }
    }
}
