/*
 * Handles the device-update response for the home screen. The whole list is stored on the fragment
 * first, and its first entry decides the outcome. When that entry passes the agent and state
 * check, it becomes one extra class entry appended to the fragment's class list and the adapter is
 * refreshed. Otherwise the stored list is reset to null. Failures are ignored.
 */
package app.fragment.callback;

import com.solravo.alralin_devia.fragment.HomeFragment;
import com.solravo.alralin_devia.net.bean.DeviceUpdateBean;
import com.solravo.alralin_devia.net.db.SysClassOneDB;
import com.zh.common.exception.ApiException;

import app.base.common.http.request.HttpRequestContext;
import app.base.common.http.HttpCallback;
import app.base.common.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeDeviceUpdateCallback extends HttpCallback<DeviceUpdateBean> {


    public final HomeFragment fragment;

    public HomeDeviceUpdateCallback(HomeFragment fragment, HttpRequestContext context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(DeviceUpdateBean data) {
        // If any level of the response is missing, the fragment's update list is left as it was.
        if (data == null || data.getData() == null || data.getData().getBussData() == null) {
            return;
        }
        HomeFragment.setUpdateList(fragment, data.getData().getBussData());
        if ((HomeFragment.getUpdateList(fragment) != null && HomeFragment.getUpdateList(fragment).size() > 0)) {
            // Only an enabled entry of the logged-in agent is added as an extra class
            if (HomeFragment.getUpdateList(fragment).get(0).getAgentId().equals(PrefsHelper.getString("agentId")) && 
                    HomeFragment.getUpdateList(fragment).get(0).getState().equals("y")) {
                // The entry's agent name fills both name fields and its detail icon fills both
                // icon fields, so each pair holds the same value.
                List<SysClassOneDB> dbs = new ArrayList<>();
                SysClassOneDB db = new SysClassOneDB();
                db.setAgentId(HomeFragment.getUpdateList(fragment).get(0).getAgentId());
                db.setChinaName(HomeFragment.getUpdateList(fragment).get(0).getAgentName());
                db.setEnglishName(HomeFragment.getUpdateList(fragment).get(0).getAgentName());
                db.setIcon(HomeFragment.getUpdateList(fragment).get(0).getDetailIcon());
                db.setEnglishIcon(HomeFragment.getUpdateList(fragment).get(0).getDetailIcon());
                dbs.add(db);
                
                // The entry is appended to the existing class list rather than replacing it, so
                // each matching response adds one more entry.
                HomeFragment.getClassList(fragment).addAll(dbs);
                HomeFragment.getAdapter(fragment).notifyDataSetChanged();
                
                
            } else {
                // An empty list stays stored as empty. Only a non-empty list whose first entry
                // fails the check is reset to null.
                HomeFragment.setUpdateList(fragment, null);
            }
        }

    }

    @Override
    public void onFailure(ApiException e) {

    }
}
