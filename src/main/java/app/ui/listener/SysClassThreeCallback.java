/*
 * HTTP callback for the third-level class list. Both outcomes first stop the refresh indicator,
 * passing whether the page index is 1. On error it falls back to a local search. On success with
 * data it replaces or extends the shared class list, redraws the adapter, passes new rows on for
 * the local store and switches between the no-data text and the list.
 */
package app.ui.listener;

import android.view.View;

import com.solravo.alralin_devia.net.bean.SysClassThreeBean;
import com.solravo.alralin_devia.ui.ThreeSearchActivity;
import com.zh.common.exception.ApiException;

import app.base.common.http.HttpCallback;
import app.base.common.http.request.HttpRequestContext;

/**
 * 描述 三级分类返回监听
 */
public class SysClassThreeCallback extends HttpCallback<SysClassThreeBean> {
    public final ThreeSearchActivity activity;

    public SysClassThreeCallback(ThreeSearchActivity activity, HttpRequestContext lifeCycle) {
        super(lifeCycle);
        this.activity = activity;
    }

    @Override
    public void onError(ApiException e) {
        activity.setRefreshing(activity.refreshLayout, ThreeSearchActivity.getPageIndex(activity) == 1);// 取消刷新
        ThreeSearchActivity.runLocalSearch(activity);// 本地查询
    }

    @Override
    public void onSuccess(SysClassThreeBean response) {
        activity.setRefreshing(activity.refreshLayout, ThreeSearchActivity.getPageIndex(activity) == 1);// 取消刷新
        // A null response, data or bussData leaves the list and visibility unchanged, with only
        // the refresh stopped.
        if (response != null) {
            if (response.getData() != null) {
                SysClassThreeBean.DataBean data = response.getData();
                if (data.getBussData() != null) {
                    // Page 1 replaces the list and later pages append: with 10 rows shown, a
                    // page-2 answer of 10 rows leaves 20.
                    if (ThreeSearchActivity.getPageIndex(activity) == 1)
                        ThreeSearchActivity.getClassThreeList(activity).clear();// 清空数据
                    ThreeSearchActivity.getClassThreeList(activity).addAll(data.getBussData()); // 更新适配器数据
                    ThreeSearchActivity.getDeviceAdapter(activity).notifyDataSetChanged(); // 通知更新适配器
                    // An empty page is not passed to runFilterLocalResults.
                    if (data.getBussData().size() > 0) {
                        ThreeSearchActivity.runFilterLocalResults(activity, data.getBussData()); // 更新本地数据
                    }
                    // Visibility follows the whole list, not this page: an empty page 3 after 20
                    // rows keeps the list shown.
                    if (ThreeSearchActivity.getClassThreeList(activity).size() <= 0) {
                        activity.tvNoData.setVisibility(View.VISIBLE);
                        activity.refreshLayout.setVisibility(View.GONE);
                    } else {
                        activity.tvNoData.setVisibility(View.GONE);
                        activity.refreshLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
