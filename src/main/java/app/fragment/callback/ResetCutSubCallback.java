/*
 * Handles the home screen's reset request. When the server returns a true business flag, the
 * stored "cut_sub_num" preference goes back to zero.
 */
package app.fragment.callback;

import com.solravo.alralin_devia.fragment.HomeFragment;
import com.zh.common.base.CustomBean;
import com.zh.common.exception.ApiException;

import app.base.common.http.request.HttpRequestContext;
import app.base.common.http.HttpCallback;
import app.base.common.util.PrefsHelper;

public class ResetCutSubCallback extends HttpCallback<CustomBean> {

    public final HomeFragment fragment;

    public ResetCutSubCallback(HomeFragment fragment, HttpRequestContext context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CustomBean data) {
        if (data != null && data.getData() != null && data.getData().isBussData()) {
            // Any other response, missing data or a failed request leaves the stored count as it
            // was.
            PrefsHelper.put("cut_sub_num", 0);
        }

    }

    @Override
    public void onFailure(ApiException e) {

    }
}
