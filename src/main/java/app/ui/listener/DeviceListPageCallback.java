/*
 * Handles one page of the paged product-detail request for DeviceListOrSearchActivity. Both
 * outcomes first end the refresh indicator through setRefreshing with the isRefresh flag. On error
 * it falls back to querying details in the background. On success it merges the page into the
 * activity's shared detail list, re-splits and redraws it, saves the new rows and toggles the
 * no-data view.
 */
package app.ui.listener;

import android.view.View;

import com.solravo.alralin_devia.net.bean.ProductPageBean;
import com.solravo.alralin_devia.ui.DeviceListOrSearchActivity;
import com.zh.common.exception.ApiException;

import app.base.common.http.HttpCallback;
import app.base.common.http.request.HttpRequestContext;

public class DeviceListPageCallback extends HttpCallback<ProductPageBean> {
    public final DeviceListOrSearchActivity activity;
    /**
     * True when the request reloads from the start; the shared list is then cleared before this
     * page is added, otherwise the page is appended.
     */
    public final boolean isRefresh;

    public DeviceListPageCallback(DeviceListOrSearchActivity act, HttpRequestContext ctx, boolean refresh) {
        super(ctx);
        this.activity = act;
        this.isRefresh = refresh;
    }

    @Override
    public void onError(ApiException apiException) {
        activity.setRefreshing(activity.refreshLayout, isRefresh);
        DeviceListOrSearchActivity.runQueryDetailsInBackground(activity);
    }

    @Override
    public void onSuccess(ProductPageBean productPageBean) {
        activity.setRefreshing(activity.refreshLayout, isRefresh);
        // A missing body, data or bussData leaves the list and all views as they were.
        if (productPageBean == null || productPageBean.getData() == null || productPageBean.getData().getBussData() == null) {
            return;
        }

        if (isRefresh) {
            DeviceListOrSearchActivity.getAllDetails(activity).clear();
        }

        DeviceListOrSearchActivity.getAllDetails(activity).addAll(productPageBean.getData().getBussData());
        DeviceListOrSearchActivity.runSplitByBackFlag(activity);
        DeviceListOrSearchActivity.runRefreshTabs(activity, false);
        DeviceListOrSearchActivity.getAdapter(activity).notifyDataSetChanged();

        // Saving is skipped for an empty page, so no save task starts with nothing to insert.
        if (productPageBean.getData().getBussData().size() > 0) {
            DeviceListOrSearchActivity.runSaveDetailsInBackground(activity, productPageBean.getData().getBussData());
        }

        // The no-data text shows only when the page index is 1 and the merged list is empty; an
        // empty later page keeps the list visible.
        if (DeviceListOrSearchActivity.getPageIndex(activity) == 1 && DeviceListOrSearchActivity.getAllDetails(activity).size() <= 0) {
            activity.tvNoData.setVisibility(View.VISIBLE);
            activity.refreshLayout.setVisibility(View.GONE);
        } else {
            activity.tvNoData.setVisibility(View.GONE);
            activity.refreshLayout.setVisibility(View.VISIBLE);
        }
    }
}
