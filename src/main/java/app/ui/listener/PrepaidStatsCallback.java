/*
 * Receives the prepaid statistics response as a string and, when its status is "success", rebuilds
 * the activity's business data list from data.bussData. Each array element is turned into a bean
 * by PrepaidActivity.callParseDayBean and appended, and the adapter is then given the whole list.
 * Errors go to the OkGo base callback unchanged.
 */
package app.ui.listener;

import android.text.TextUtils;

import com.solravo.alralin_devia.net.bean.DayStatsBean;
import com.solravo.alralin_devia.ui.PrepaidActivity;
import com.lzy.okgo.model.Response;

import com.lzy.okgo.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预付费开通统计回调
 */
public class PrepaidStatsCallback extends StringCallback {

    /**
     * PrepaidActivity 实例
     */
    public final PrepaidActivity activity;

    /**
     * 构造方法
     * @param activity PrepaidActivity 实例
     */
    public PrepaidStatsCallback(final PrepaidActivity activity) {
        this.activity = activity;
    }

    /**
     * 解析统计数据
     * @param response 统计数据的响应
     */
    @Override
    public void onSuccess(final Response<String> response) {
        String json = response.body();
        // An empty body leaves the list and the adapter as they were.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString returns "" when the key is missing, which fails the check below.
            String status = jsonObject.optString("status");
            // Any status other than "success" leaves the current list in place.
            if (!TextUtils.isEmpty(status) && status.equals("success")) {
                JSONObject dataObject = jsonObject.optJSONObject("data");
                JSONArray tempArray = dataObject.optJSONArray("bussData");
                // The list is cleared even when bussData is missing or empty, so the adapter then
                // shows no rows.
                PrepaidActivity.getBussDataList(activity).clear();
                if (tempArray != null && tempArray.length() > 0) {
                    for (int i = 0; i < tempArray.length(); ++i) {
                        // Example: {"status":"success","data":{"bussData":[{...},{...}]}} yields
                        // two beans, added in array order.
                        JSONObject object = tempArray.getJSONObject(i);
                        DayStatsBean.DataBean.BussDataBean bufData =
                                PrepaidActivity.callParseDayBean(activity, object);
                        PrepaidActivity.getBussDataList(activity).add(bufData);
                    }
                }
                PrepaidActivity.getAdapter(activity)
                        .setNewData(PrepaidActivity.getBussDataList(activity));
                PrepaidActivity.getAdapter(activity).notifyDataSetChanged();
            }
        } catch (JSONException e) {
            // A parse error here can leave the list cleared or partly filled while the adapter has
            // not been refreshed.
            e.printStackTrace();
        }
    }

    /**
     * 交给父类处理
     * @param response 统计结果的响应
     */
    @Override
    public void onError(final Response<String> response) {
        super.onError(response);
    }
}
