/*
 * Handles the response of the avatar file upload, which shows a loading dialog when openLoading is
 * set. On success, the returned stored URL is saved on the fragment and sent in a chained
 * DeviceApi request that uses the fragment as its HttpRequestContext. If there is no URL, or the
 * request fails, the default avatar drawable is shown instead.
 */
package app.fragment.callback;

import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.fragment.MineFragment;
import com.zh.common.exception.ApiException;
import com.zh.common.http.OSSUploadUrlBean;

import app.base.common.http.request.HttpRequestContext;
import app.base.common.http.HttpCallback;
import app.base.common.util.ProgressUtil;
import app.base.common.util.ImageLoader2;
import app.net.api.DeviceApi;

public class MineAvatarUploadCallback extends HttpCallback<OSSUploadUrlBean> {

    public final MineFragment fragment;

    public MineAvatarUploadCallback(MineFragment fragment, HttpRequestContext context, boolean openLoading) {
        super(context, openLoading);
        this.fragment = fragment;
    }


    @Override
    public void onSuccess(OSSUploadUrlBean data) {
        // The dialog is dismissed before any check, so it closes even when the response carries no
        // URL.
        ProgressUtil.dismiss(fragment.getContext());
        if (data != null && data.getData() != null && data.getData().getBussData() != null) {
            // The URL is saved before the chained request. MineUserDetailCallback then skips
            // reloading an avatar equal to this stored header URL.
            MineFragment.setHeaderUrl(fragment, data.getData().getBussData());
            // The stored file then becomes the account's avatar; MineAvatarResetCallback shows it.
            DeviceApi.resetPassword(data.getData().getBussData(), new MineAvatarResetCallback(fragment, fragment));
        } else {
            ImageLoader2.load(fragment.getContext(), R.drawable.my_default_avatar, fragment.ivHeader);
        }

    }

    @Override
    public void onFailure(ApiException e) {
        // Shows the default avatar whether or not a connection is reported.
        ImageLoader2.load(fragment.getContext(), R.drawable.my_default_avatar, fragment.ivHeader);
        // HttpCallback has already dismissed the dialog it opened (openLoading) before onFailure;
        // this dismiss repeats it when a network connection is reported.
        if (ProgressUtil.isNetworkConnected(fragment.getContext())) {
            ProgressUtil.dismiss(fragment.getContext());
        }
    }
}
