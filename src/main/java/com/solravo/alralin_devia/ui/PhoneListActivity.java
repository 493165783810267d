/*
 * Shows a paged list of second-level menu classes under the first-level class classOneId,
 * requested from the server twenty per page and shown from sysClassList through the RecyclerView
 * adapter. Pull to refresh restarts at page 1, load-more moves to the next page, and each reply
 * goes to PhoneListCallback. A DAO from the app database keeps a local copy: saving and reading
 * run on new threads, and loadDbClasses removes stored rows whose ids are no longer in the list.
 * Tapping an item opens the third-level list, or first asks for a password when the item is
 * locked.
 */
package com.solravo.alralin_devia.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.R;
import com.solravo.alralin_devia.net.db.SysClassTwoDB;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.view.TitleBarView;

import app.base.common.util.PrefsHelper;
import com.common.lib.widget.dialog.InputDialog;
import app.ui.adapter2.SysClassTwoPairAdapter;
import app.db.dao.SysClassThreeDao2;
import app.net.api.DeviceApi;
import app.ui.listener.PhoneListPwdSuccessCallback;
import app.ui.listener.PhoneListCallback;
import app.ui.listener.PhoneListSaveTask;
import app.ui.listener.PhoneListLoadTask;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二级菜单
 */
@Route(path = "/app/phone_list")
public class PhoneListActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_list;
    }

    /**
     * Sent as classOneId in page requests and passed on to search and to the next level.
     */
    @Autowired(name = "id")
    public int classOneId;

    @Autowired(name = "title")
    public String pageTitle;

    @Autowired(name = "agentId")
    public String agentId;

    @BindView(R.id.title)
    public TitleBarView title;
    @BindView(R.id.recyclerViewContent)
    public RecyclerView recyclerViewContent; // 选项内容
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout; // 刷新I控件

    public SysClassThreeDao2 dbHelper;
    public SysClassTwoPairAdapter adapter;
    public List<SysClassTwoDB> sysClassList = new ArrayList<>();

    public Map<String, Object> requestParams = new HashMap<>();
    /**
     * Page number starting at 1; refresh resets it and load-more increments it before each
     * request.
     */
    public int pageIndex = 1;
    /**
     * Set to this in initData and handed to the password callback.
     */
    public BaseActivity activity;

    /**
     * Static accessors that expose the page number, list, adapter and DAO, as well as the private
     * load and save steps, to code outside this class.
     */
    public static int getPageIndex(PhoneListActivity target) {
        return target.pageIndex;
    }

    public static void callSyncLocalList(PhoneListActivity target) {
        target.syncLocalList();
    }

    public static List<SysClassTwoDB> getClassList(PhoneListActivity target) {
        return target.sysClassList;
    }

    public static SysClassTwoPairAdapter getAdapter(PhoneListActivity target) {
        return target.adapter;
    }

    public static SysClassThreeDao2 getDbHelper(PhoneListActivity target) {
        return target.dbHelper;
    }

    public static void callLoadDbClasses(PhoneListActivity target) {
        target.loadDbClasses();
    }

    public static void callSaveClassesAsync(PhoneListActivity target, List<SysClassTwoDB> data) {
        target.saveClassesAsync(data);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = this;
        // The DAO is set here; the load and save methods do nothing while it is still null.
        dbHelper = MyApp.database.classTwoDao();
        title.setCenterText(pageTitle);

        recyclerViewContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given sysClassList itself as its data.
        adapter = new SysClassTwoPairAdapter(R.layout.item_home_phone_list, sysClassList);
        recyclerViewContent.setAdapter(adapter);
    }

    @OnClick({R.id.rlSearch})
    public void onViewClicked(View view) {
        // Search opens with the current first-level id as its id extra.
        if (view.getId() == R.id.rlSearch) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", classOneId);
            navigate("/app/home_search", bundle);
        }
    }

    @Override
    public void initView() {
        // The call to autoRefresh() on refreshLayout is assumed to start the first load through the refresh
        // listener.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only warns; the request is still sent without a connection.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(getString(R.string.u_profile_net_error));
                }
                pageIndex = 1;
                fetchClassPage();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before fetching, so the first load-more asks for page 2.
                pageIndex++;
                fetchClassPage();
            }
        });

        adapter.setClickListener(position -> {
            Bundle bundle = new Bundle();
            bundle.putInt("classOneId", classOneId);
            // The tapped item's id becomes the next screen's id, while classOneId and agentId are
            // passed along unchanged.
            bundle.putInt("id", sysClassList.get(position).getId());
            bundle.putString("agentId", agentId);
            // The Chinese name is used only when the saved language is exactly zh_CN; any other
            // value uses the English name.
            if (PrefsHelper.getString("language").equals("zh_CN")) {
                bundle.putString("title", sysClassList.get(position).getChinaName());
            } else {
                bundle.putString("title", sysClassList.get(position).getEnglishName());
            }
            // isLock 0 opens the next level directly. Any other value asks for a password, which
            // is checked on the server, and the callback receives the prepared bundle.
            if (sysClassList.get(position).getIsLock() == 0) {
                navigate("/app/phone_list_three", bundle);
            } else {
                InputDialog.Builder builder = new InputDialog.Builder(PhoneListActivity.this);
                builder.setTitle(getString(R.string.input_pwd)).setLabel(getString(R.string.pwd) + ":")
                        .setHint(getString(R.string.input))
                        .setPositiveButton(getString(R.string.affirm), (dialogInterface, i) -> dialogInterface.dismiss())
                        .setOnInputListener(pwd -> {
                            // An empty password shows a toast and sends no request.
                            if (TextUtils.isEmpty(pwd)) {
                                ToastUtils.showShort(getString(R.string.login_input_pwd));
                                return;
                            }
                            DeviceApi.checkPassword(sysClassList.get(position).getId(), pwd, new PhoneListPwdSuccessCallback(PhoneListActivity.this, activity, bundle));
                        })

                        .setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> dialogInterface.dismiss())

                        .create()
                        .show();
            }
        });
    }

    /**
     * 二级菜单获取数据
     */
    private void fetchClassPage() {
        // Parameters are cleared first so each request carries only these three; pageSize is sent
        // as the text "20", while the other two are integers.
        requestParams.clear();
        requestParams.put("classOneId", classOneId);
        requestParams.put("pageIndex", pageIndex);
        requestParams.put("pageSize", "20");

        DeviceApi.querySysClassTwo(requestParams, new PhoneListCallback(PhoneListActivity.this, this));
    }

    private void saveClassesAsync(final List<SysClassTwoDB> data) {
        // Each call saves on a new thread, and nothing happens before initData sets dbHelper.
        if (dbHelper != null) {
            new Thread(new PhoneListSaveTask(this, data)).start();
        }
    }

    // 查询本地数据库：二级菜单数据
    private void syncLocalList() {
        if (dbHelper != null) {
            new Thread(new PhoneListLoadTask(this)).start();
        }
    }

    // 删除本地数据库中已不在列表里的二级菜单
    private void loadDbClasses() {
        if (dbHelper != null) {
            // Stored rows for this first-level class are queried with the class id as text.
            List<SysClassTwoDB> list = dbHelper.queryByClassOneId("" + classOneId);
            // A stored row is deleted when no item in sysClassList has an equal id, so stored ids
            // 1, 2, 3 against list ids 1, 3 delete row 2.
            for (int i = 0; i < list.size(); i++) {
                boolean flag = false;
                for (int ii = 0; ii < sysClassList.size(); ii++) {
                    if (sysClassList.get(ii).getId().equals(list.get(i).getId())) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    if (dbHelper.delete(list.get(i)) > 0) {
                        i--;
                    }
                }
            }
        }
    }

}
