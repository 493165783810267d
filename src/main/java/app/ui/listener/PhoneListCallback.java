/*
 * HTTP callback for one page of the second-level class list. Success with data replaces the list
 * on page 1 or appends on later pages, refreshes the adapter and saves non-empty pages in the
 * background; an error calls the activity's local list sync instead.
 */
package app.ui.listener;

import com.solravo.alralin_devia.net.bean.SysClassTwoBean;
import com.solravo.alralin_devia.ui.PhoneListActivity;
import com.zh.common.exception.ApiException;

import app.base.common.http.HttpCallback;
import app.base.common.http.request.HttpRequestContext;

public class PhoneListCallback extends HttpCallback<SysClassTwoBean> {
    public final PhoneListActivity activity;

    public PhoneListCallback(PhoneListActivity activity, HttpRequestContext httpRequestContext) {
        super(httpRequestContext);
        this.activity = activity;
    }

    @Override
    public void onError(ApiException e) {
        // Both outcomes pass whether the page index is 1 as the refresh state, e.g. page 1 gives
        // true and page 3 gives false.
        activity.setRefreshing(activity.refreshLayout, PhoneListActivity.getPageIndex(activity) == 1);
        PhoneListActivity.callSyncLocalList(activity);
    }

    @Override
    public void onSuccess(SysClassTwoBean sysClassTwoBean) {
        activity.setRefreshing(activity.refreshLayout, PhoneListActivity.getPageIndex(activity) == 1);
        // A null bean, data or business list leaves the shown list untouched.
        if (sysClassTwoBean != null && sysClassTwoBean.getData() != null && sysClassTwoBean.getData().getBussData() != null) {
            if (PhoneListActivity.getPageIndex(activity) == 1) {
                PhoneListActivity.getClassList(activity).clear();
            }
            PhoneListActivity.getClassList(activity).addAll(sysClassTwoBean.getData().getBussData());
            PhoneListActivity.getAdapter(activity).notifyDataSetChanged();
            // An empty page is shown but not saved.
            if (sysClassTwoBean.getData().getBussData().size() > 0) {
                PhoneListActivity.callSaveClassesAsync(activity, sysClassTwoBean.getData().getBussData());
            }
        }
    }
}
