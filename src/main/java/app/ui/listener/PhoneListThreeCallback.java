/*
 * HTTP callback for one page of the third-level class list for the activity's class one and two
 * ids. Success with data replaces the list on page 1 or appends later pages, saves non-empty
 * pages, and switches between the list and a no-data label. An error starts the activity's load
 * thread with the same ids.
 */
package app.ui.listener;

import android.view.View;

import com.solravo.alralin_devia.net.bean.SysClassThreeBean;
import com.solravo.alralin_devia.ui.PhoneListThreeActivity;
import com.zh.common.exception.ApiException;

import app.base.common.http.HttpCallback;
import app.base.common.http.request.HttpRequestContext;

public class PhoneListThreeCallback extends HttpCallback<SysClassThreeBean> {
    public final PhoneListThreeActivity activity;

    public PhoneListThreeCallback(PhoneListThreeActivity activity, HttpRequestContext callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public void onError(ApiException e) {
        // Both outcomes pass whether the page index is 1 as the refresh state, e.g. page 1 gives
        // true and page 2 gives false.
        activity.setRefreshing(activity.refreshLayout, PhoneListThreeActivity.getPageIndex(activity) == 1);
        PhoneListThreeActivity.callStartLoadThread(activity, activity.classOneId, activity.classTwoId);
    }

    @Override
    public void onSuccess(SysClassThreeBean sysClassThreeBean) {
        activity.setRefreshing(activity.refreshLayout, PhoneListThreeActivity.getPageIndex(activity) == 1);
        // A missing bean, data or list changes nothing, not even which view is visible.
        if (sysClassThreeBean != null && sysClassThreeBean.getData() != null && sysClassThreeBean.getData().getBussData() != null) {
            if (PhoneListThreeActivity.getPageIndex(activity) == 1) {
                PhoneListThreeActivity.getClassThreeList(activity).clear();
            }
            PhoneListThreeActivity.getClassThreeList(activity).addAll(sysClassThreeBean.getData().getBussData());
            PhoneListThreeActivity.getAdapter(activity).notifyDataSetChanged();
            // An empty page is not saved.
            if (sysClassThreeBean.getData().getBussData().size() > 0) {
                PhoneListThreeActivity.callSaveToDb(activity, sysClassThreeBean.getData().getBussData());
            }
            // The no-data label shows only when page 1 leaves the list empty; e.g. an empty page 2
            // after a full page 1 keeps the list visible.
            if (PhoneListThreeActivity.getPageIndex(activity) == 1 && PhoneListThreeActivity.getClassThreeList(activity).size() <= 0) {
                activity.tvNoData.setVisibility(View.VISIBLE);
                activity.refreshLayout.setVisibility(View.GONE);
            } else {
                activity.tvNoData.setVisibility(View.GONE);
                activity.refreshLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
