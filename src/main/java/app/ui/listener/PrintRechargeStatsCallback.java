/*
 * Parses a raw JSON string reply into PrintRechargeActivity's stats list and redraws its adapter.
 * The reply must have status "success"; then data.bussData is read, each entry is converted by
 * callParseBussData and appended to the cleared shared list, and the adapter is given that list.
 */
package app.ui.listener;

import android.text.TextUtils;

import com.solravo.alralin_devia.net.bean.DayStatsBean;
import com.solravo.alralin_devia.ui.PrintRechargeActivity;
import com.lzy.okgo.model.Response;

import com.lzy.okgo.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrintRechargeStatsCallback extends StringCallback {
    public final PrintRechargeActivity activity;

    public PrintRechargeStatsCallback(PrintRechargeActivity act) {
        this.activity = act;
    }

    @Override
    public void onError(Response<String> response) {
        // Errors go only to the base StringCallback, and no view is changed.
        super.onError(response);
    }

    @Override
    public void onSuccess(Response<String> response) {
        String responseBody = response.body();
        // An empty body returns before any parsing, so the list keeps its old entries.
        if (TextUtils.isEmpty(responseBody)) {
            return;
        }

        try {
            JSONObject root = new JSONObject(responseBody);
            String status = root.optString("status");
            if (!TextUtils.isEmpty(status) && status.equals("success")) {
                JSONObject data = root.optJSONObject("data");
                JSONArray bussData = data.optJSONArray("bussData");
                // The list is cleared before the null and length check, so a success reply with no
                // bussData empties it and the adapter then shows nothing.
                PrintRechargeActivity.getBussDataList(activity).clear();

                if (bussData != null && bussData.length() > 0) {
                    for (int i = 0; i < bussData.length(); ++i) {
                        JSONObject item = bussData.getJSONObject(i);
                        DayStatsBean.DataBean.BussDataBean bean = PrintRechargeActivity.callParseBussData(activity, item);
                        PrintRechargeActivity.getBussDataList(activity).add(bean);
                    }
                }

                PrintRechargeActivity.getAdapter(activity).setNewData(PrintRechargeActivity.getBussDataList(activity));
                PrintRechargeActivity.getAdapter(activity).notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
