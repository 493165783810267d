/*
 * Processes the mine screen's logout request. A confirmed logout clears the login flag and agent
 * id in preferences, marks the fragment as logged out, opens the login route and finishes the
 * hosting activity. On failure with a connection, the error message is shown. A 401 in either code
 * field also clears the session id and returns to login.
 */
package app.fragment.callback;

import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.fragment.MineFragment;
import com.zh.common.base.CustomBean;
import com.zh.common.exception.ApiException;

import app.base.common.http.request.HttpRequestContext;
import app.base.common.http.HttpCallback;
import app.base.common.util.ProgressUtil;
import app.base.common.util.PrefsHelper;
import app.base.common.util.ToastUtil;

public class MineLogoutCallback extends HttpCallback<CustomBean> {

    public final MineFragment fragment;

    public MineLogoutCallback(MineFragment fragment, HttpRequestContext context, boolean openLoading) {
        super(context, openLoading);
        this.fragment = fragment;
    }


    @Override
    public void onSuccess(CustomBean data) {
        // A false business flag or missing data leaves the login state untouched and shows
        // nothing.
        if (data != null && data.getData() != null && data.getData().isBussData()) {
            PrefsHelper.putBoolean("isLogin", false);
            PrefsHelper.put("agentId", "");
            MineFragment.setLoginState(fragment, false);
            fragment.navigate("/app/login");
            // Finishing the hosting activity after opening the login route removes the current
            // screen. getActivity must be non-null at this point.
            fragment.getActivity().finish();
        }

    }

    @Override
    public void onFailure(ApiException e) {
        // Without a connection, no message is shown and the login state is kept.
        if (ProgressUtil.isNetworkConnected(fragment.getContext())) {
            ToastUtil.show(e.getMessage());
            // Session expired: clear the login state and go back to the login page
            if (e.getCode() == 401 || e.getResultCode() == 401) {
                ToastUtil.show(fragment.getString(R.string.please_login_again));
                PrefsHelper.putBoolean("isLogin", false);
                // Only this 401 path clears sessionId. The successful logout above leaves it
                // stored.
                PrefsHelper.put("sessionId", "");
                PrefsHelper.put("agentId", "");
                fragment.navigate("/app/login");
                fragment.getActivity().finish();
            }
        }
    }
}
