/*
 * Loads one page of device-update entries into UpdateDeviceActivity. Both outcomes first end the
 * refresh, passing true only for page 1. On success, page 1 clears deviceList, then the page is
 * appended and the adapter notified. An error only logs its message under the okhttp tag.
 */
package app.ui.listener;

import android.util.Log;
import android.view.View;

import com.solravo.alralin_devia.net.bean.DeviceUpdateBean;
import com.solravo.alralin_devia.ui.UpdateDeviceActivity;
import com.zh.common.exception.ApiException;

import app.base.common.http.request.HttpRequestContext;
import app.base.common.http.HttpCallback;

public class UpdateDeviceListCallback extends HttpCallback<DeviceUpdateBean> {
    public final UpdateDeviceActivity activity;
    public UpdateDeviceListCallback(UpdateDeviceActivity activity,
                                   HttpRequestContext context) {
        super(context);
        this.activity =activity;
    }
    @Override
    public void onError(ApiException e) {
        activity.  setRefreshing(activity. refreshLayout, activity. pageIndex == 1);
        Log.d("okhttp", e.getMessage());
    }

    @Override
    public void onSuccess(DeviceUpdateBean listBeanWithPager) {
        activity.  setRefreshing(activity.refreshLayout,  activity. pageIndex == 1);
        // A null response, data or bussData leaves deviceList and the adapter unchanged.
        if (listBeanWithPager != null && listBeanWithPager.getData() != null
                && listBeanWithPager.getData().getBussData() != null) {
            if ( activity. pageIndex == 1) {
                activity.deviceList.clear();
            }

            activity.deviceList.addAll(listBeanWithPager.getData().getBussData());
            activity.adapter.notifyDataSetChanged();
        }

        // This check also runs when the response is null, so an empty list still shows the no-data
        // text and hides the refresh layout.
        if (activity.deviceList.size() > 0) {
            activity.tvNoData.setVisibility(View.GONE);
            activity.refreshLayout.setVisibility(View.VISIBLE);
        } else {
            activity.tvNoData.setVisibility(View.VISIBLE);
            activity.refreshLayout.setVisibility(View.GONE);
        }
    }

}
