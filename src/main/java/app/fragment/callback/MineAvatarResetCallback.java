/*
 * Finishes the avatar change on the mine screen. When the server returns a true business flag, the
 * avatar view shows the compressed local copy of the first picked image. A false flag, missing
 * data or a failed request falls back to the default avatar drawable, and a failure also runs the
 * connectivity check.
 */
package app.fragment.callback;

import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.fragment.MineFragment;
import com.luck.picture.lib.entity.LocalMedia;
import com.zh.common.base.CustomBean;
import com.zh.common.exception.ApiException;

import app.base.common.http.request.HttpRequestContext;
import app.base.common.http.HttpCallback;
import app.base.common.util.ProgressUtil;
import app.base.common.util.ImageLoader2;

public class MineAvatarResetCallback extends HttpCallback<CustomBean> {


    public final MineFragment fragment;

    public MineAvatarResetCallback(MineFragment fragment, HttpRequestContext context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CustomBean data) {
        if (data != null && data.getData() != null && data.getData().isBussData()) {
            // Reads the compressed path of the first selected media item, so the picked list must
            // still hold at least one item when this response arrives.
            ImageLoader2.load(fragment.getContext(), ((LocalMedia) MineFragment.getSelectedMedia(fragment).get(0)).getCompressPath(), fragment.ivHeader);
        } else {
            ImageLoader2.load(fragment.getContext(), R.drawable.my_default_avatar, fragment.ivHeader);
        }

    }

    @Override
    public void onFailure(ApiException e) {
        ImageLoader2.load(fragment.getContext(), R.drawable.my_default_avatar, fragment.ivHeader);
        // The boolean result of the connectivity check is not used here.
        ProgressUtil.isNetworkConnected(fragment.getContext());
    }
}
