/*
 * Loads the splash cover images. When the response carries business data, both icon values are
 * saved to preferences as cover_one and cover_two, and SplashActivity.setupPages builds the pages.
 * A response missing any layer, or a failed request, routes to the main screen and finishes the
 * splash activity.
 */
package app.activity;

import com.solravo.alralin_devia.SplashActivity;
import com.solravo.alralin_devia.net.bean.CoverBean;
import com.zh.common.exception.ApiException;

import app.base.common.http.HttpCallback;
import app.base.common.http.request.HttpRequestContext;
import app.base.common.util.PrefsHelper;

public class SplashCoverCallback extends HttpCallback<CoverBean> {
    public final SplashActivity activity;

    public SplashCoverCallback(SplashActivity splashActivity, HttpRequestContext httpRequestContext) {
        super(httpRequestContext);
        this.activity = splashActivity;
    }

    @Override
    public void onSuccess(CoverBean coverBean) {
        if (coverBean != null) {
            if (coverBean.getData() != null) {
                if (coverBean.getData().getBussData() != null) {
                    String iconOne = coverBean.getData().getBussData().getIconOne();
                    String iconTwo = coverBean.getData().getBussData().getIconTwo();
                    PrefsHelper.putString("cover_one", iconOne);
                    PrefsHelper.putString("cover_two", iconTwo);
                    // The return keeps the splash activity open, so the fallback navigation below
                    // runs only when a layer is missing.
                    SplashActivity.setupPages(this.activity);
                    return;
                }
            }
        }
        this.activity.navigateTo("/app/main");
        this.activity.finish();
    }

    @Override
    public void onError(ApiException apiException) {
        this.activity.navigateTo("/app/main");
        this.activity.finish();
    }
}
