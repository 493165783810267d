/*
 * Searches SysClassTwoDB records within one first-level class and shows the matches in a list. A
 * search starts from the keyboard's search action. That action resets paging to page 1, builds a
 * parameter map from the trimmed text, the page and classOneId, and sends it through DeviceApi
 * with a HomeSearchResultCallback. Local lookups and received results are handed to
 * HomeSearchQueryTask and HomeSearchSaveTask on new threads. The static helpers let such classes
 * change pageIndex and re-run the search. Tapping a row opens the third-level list for that class
 * and closes this screen.
 */
package com.solravo.alralin_devia.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.R;
import com.solravo.alralin_devia.net.db.SysClassTwoDB;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.view.TitleBarView;

import app.base.common.util.PrefsHelper;
import app.ui.adapter2.SysClassTwoGridAdapter;
import app.db.dao.SysClassThreeDao2;
import app.net.api.DeviceApi;
import app.ui.listener.HomeSearchRefreshListener;
import app.ui.listener.HomeSearchResultCallback;
import app.ui.listener.HomeSearchSaveTask;
import app.ui.listener.HomeSearchQueryTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/app/home_search")
public class HomeSearchActivity extends BaseActivity {

    @BindView(R.id.title)
    public TitleBarView title;
    @BindView(R.id.etSearch)
    public EditText etSearch;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tvNoData)
    public TextView tvNoData;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Filled from the "id" extra by the ARouter injector and sent as classOneId in every request.
     */
    @Autowired(name = "id")
    public int classOneId;

    /**
     * Created in initData over classTwoList, so initView's click handler needs initData to have
     * run first.
     */
    public SysClassTwoGridAdapter adapter;

    /**
     * Backing list shared with the adapter; click positions index into it, so its order must match
     * what the list shows.
     */
    public List<SysClassTwoDB> classTwoList = new ArrayList<>();
    /**
     * Reused for each request and cleared first, so no filter from an earlier language or page
     * remains.
     */
    public Map<String, Object> searchParams = new HashMap<>();
    /**
     * 1-based page number sent as pageIndex; reset to 1 on each new keyboard search.
     */
    public int pageIndex = 1;
    public SysClassThreeDao2 presenter;

    //供回调访问
    public static void setPageIndex(HomeSearchActivity activity, int pageIndex) {
        activity.pageIndex = pageIndex;
    }

    public static void nextPageIndex(HomeSearchActivity activity) {
        activity.pageIndex++;
    }

    public static void triggerRequestSearch(HomeSearchActivity activity) {
        activity.requestSearch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_list_or_search;
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshLoadMoreListener(new HomeSearchRefreshListener(this));
        adapter.setClickListener(position -> {
            Bundle bundle = new Bundle();
            bundle.putInt("id", classTwoList.get(position).getId());
            // classOneId is held as text on the record and parsed here; a non-numeric value throws
            // NumberFormatException.
            bundle.putInt("classOneId", Integer.parseInt(classTwoList.get(position).getClassOneId()));
            // Language "zh_CN" picks the Chinese name as the next screen's title; any other value
            // picks the English name.
            if (PrefsHelper.getString("language").equals("zh_CN"))
                bundle.putString("title", classTwoList.get(position).getChinaName());
            else bundle.putString("title", classTwoList.get(position).getEnglishName());
            navigateTo("/app/phone_list_three", bundle);
            finish();
        });

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is consumed; returning false for other actions leaves their
            // default handling in place.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                pageIndex = 1;
                requestSearch();
                return true;
            }
            return false;
        });
    }

    @Override
    public void initData(Bundle bundle) {
        title.setCenterText(getString(R.string.search));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SysClassTwoGridAdapter(R.layout.item_device_list, classTwoList);
        recyclerView.setAdapter(adapter);

        presenter = MyApp.database.classTwoDao();
    }

    public void triggerSearchInBackground() {
        // Returns quietly when the view is not bound yet or the box is empty.
        if (etSearch == null) return;
        if (TextUtils.isEmpty(etSearch.getText().toString())) return;

        // Wraps the trimmed text in % for a contains-style LIKE match, e.g. "pump" becomes
        // "%pump%"; text of only spaces passes the empty check above and becomes "%%".
        final String newText = "%" + etSearch.getText().toString().trim() + "%";

        if (presenter != null) {
            new Thread(new HomeSearchQueryTask(this, newText)).start();
        }
    }

    private void requestSearch() {
        String name = etSearch.getText().toString().trim();
        // Unlike triggerSearchInBackground, this checks the trimmed text, so input of only spaces
        // sends nothing.
        if (TextUtils.isEmpty(name)) return;

        searchParams.clear();
        searchParams.put("pageIndex", pageIndex);
        // pageSize goes as the string "20", while pageIndex and classOneId go as ints.
        searchParams.put("pageSize", "20");
        searchParams.put("classOneId", classOneId);
        // The name filter key follows the app language: chinaNameLike for "zh_CN", englishNameLike
        // otherwise, never both.
        if (PrefsHelper.getString("language").equals("zh_CN"))
            searchParams.put("chinaNameLike", name);
        else searchParams.put("englishNameLike", name);
        DeviceApi.querySysClassTwo(searchParams, new HomeSearchResultCallback(this, this));
    }

    public void showSearchResults(List<SysClassTwoDB> data) {
        // Does nothing before initData has set presenter; otherwise the received list is passed to
        // HomeSearchSaveTask on a new thread.
        if (presenter != null) {
            new Thread(new HomeSearchSaveTask(this, data)).start();
        }
    }


}
