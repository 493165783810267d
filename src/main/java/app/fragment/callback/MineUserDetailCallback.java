/*
 * Applies the user-detail response to the mine screen and to preferences. The avatar may be
 * reloaded, the email view is filled from preferences, and the agent class name and agent id from
 * the response overwrite the stored values. Nothing happens if the response is incomplete or the
 * request fails.
 */
package app.fragment.callback;

import android.text.TextUtils;

import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.fragment.MineFragment;
import com.solravo.alralin_devia.net.bean.UserDetailBean;
import com.zh.common.exception.ApiException;

import app.base.common.http.request.HttpRequestContext;
import app.base.common.http.HttpCallback;
import app.base.common.util.PrefsHelper;
import app.base.common.util.ImageLoader2;

public class MineUserDetailCallback extends HttpCallback<UserDetailBean> {


    public final MineFragment fragment;

    public MineUserDetailCallback(MineFragment fragment, HttpRequestContext context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(UserDetailBean data) {
        if (data != null && data.getData() != null && data.getData().getBussData() != null) {
            UserDetailBean.DataBean.BussDataBean bussDataBean = data.getData().getBussData();
            // The server's avatar loads when it has one that differs from the one shown, and is kept.
            if (!TextUtils.isEmpty(bussDataBean.getHeadPortrait()) && !bussDataBean.getHeadPortrait().equals(MineFragment.getHeaderUrl(fragment))) {
                ImageLoader2.load(fragment.getContext(), bussDataBean.getHeadPortrait(), fragment.ivHeader, R.drawable.my_default_avatar);
                MineFragment.setHeaderUrl(fragment, bussDataBean.getHeadPortrait());
            }
            // This text comes from preferences, not from the response. A non-empty device_id is
            // shown; if device_id is empty, the stored email is shown instead.
            fragment.tvEmail.setText(TextUtils.isEmpty(PrefsHelper.getString("device_id")) ? PrefsHelper.getString("email") :
                    PrefsHelper.getString("device_id"));
            PrefsHelper.put("agentClassName", bussDataBean.getAgentClassName());
            // This agentId is the value HomeDeviceUpdateCallback compares against and the value a
            // logout clears.
            PrefsHelper.put("agentId", bussDataBean.getAgentId());

        }

    }

    @Override
    public void onFailure(ApiException e) {
    }
}
