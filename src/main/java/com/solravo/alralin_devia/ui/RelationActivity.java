/*
 * Lists companies at route /app/relation in a pull-to-refresh RecyclerView. initData puts a
 * CompanyAdapter over contactList and then loads through DeviceApi.getCompanyInfo, handing the
 * result to a RelationCompanyCallback that is given this activity. Each pull-to-refresh repeats
 * that same load, and load-more is turned off. The static accessors hand out the list and adapter.
 */
package com.solravo.alralin_devia.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solravo.alralin_devia.R;
import com.solravo.alralin_devia.net.bean.CompanyBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zh.common.base.mvp.BaseActivity;

import app.ui.adapter2.CompanyAdapter;
import app.net.api.DeviceApi;
import app.ui.listener.RelationCompanyCallback;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
@Route(path = "/app/relation")
public class RelationActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    public CompanyAdapter contactAdapter;
    public List<CompanyBean.DataBean.BussDataBean> contactList = new ArrayList<>();

    //供回调访问
    public static List getContactList(RelationActivity activity) {
        return activity.contactList;
    }

    public static CompanyAdapter getContactAdapter(RelationActivity activity) {
        return activity.contactAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_relation;
    }

    @Override
    public void initView(Bundle bundle) {
    }

    @Override
    public void initData() {
        // The adapter is created and attached before the first load, so it already exists whenever
        // the callback is handed this activity.
        contactAdapter = new CompanyAdapter(R.layout.item_contact, contactList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(contactAdapter);

        // The first load runs at once, before the refresh listener is set; every later pull calls
        // the same method again.
        loadContacts();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> {
            loadContacts();
        });
    }

    private void loadContacts() {
        // Only a callback is passed, with no page or filter, so each refresh asks for the same
        // full company info.
        DeviceApi.getCompanyInfo(new RelationCompanyCallback(this,this));
    }
}
