/*
 * Handles one page of remote search results for HomeSearchActivity. On success, page 1 replaces
 * classTwoList and later pages append to it. It then notifies the adapter, passes a non-empty page
 * to showSearchResults and switches between the no-data text and the list. An error falls back to
 * triggerSearchInBackground.
 */
package app.ui.listener;

import android.view.View;

import com.solravo.alralin_devia.net.bean.SysClassTwoBean;
import com.solravo.alralin_devia.ui.HomeSearchActivity;
import com.zh.common.exception.ApiException;

import app.base.common.http.request.HttpRequestContext;
import app.base.common.http.HttpCallback;

public class HomeSearchResultCallback extends HttpCallback<SysClassTwoBean> {
    public final HomeSearchActivity activity;
    public HomeSearchResultCallback(HomeSearchActivity activity,
                                    HttpRequestContext context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(ApiException e) {
        // The second argument is true only when the page just requested is page 1.
        activity.setRefreshing(activity.refreshLayout, activity.pageIndex == 1);
        activity.  triggerSearchInBackground();
    }

    @Override
    public void onSuccess(SysClassTwoBean listBeanWithPager) {
        activity.setRefreshing(activity.refreshLayout, activity.pageIndex == 1);
        // A null response, data or bussData leaves the list and both views as they were.
        if (listBeanWithPager != null && listBeanWithPager.getData() != null && listBeanWithPager.getData().getBussData() != null) {
            if (activity.pageIndex == 1) {
                activity.classTwoList.clear();
            }

            activity.classTwoList.addAll(listBeanWithPager.getData().getBussData());
            activity.adapter.notifyDataSetChanged();
            if (listBeanWithPager.getData().getBussData().size() > 0) {
                activity.showSearchResults(listBeanWithPager.getData().getBussData());
            }

            // Visibility depends on the whole list, not the page, so an empty later page still
            // shows the earlier results.
            if (activity.classTwoList.size() > 0) {
                activity.tvNoData.setVisibility(View.GONE);
                activity.refreshLayout.setVisibility(View.VISIBLE);
            } else {
                activity.tvNoData.setVisibility(View.VISIBLE);
                activity.refreshLayout.setVisibility(View.GONE);
            }
        }
    }

}
