/*
 * Checks whether the server offers a newer app version for the mine screen. The first entry of a
 * non-empty update list is stored on the fragment, and its version is compared with the installed
 * version code. Failures are only logged under the "okhttp" tag.
 */
package app.fragment.callback;

import android.util.Log;
import android.view.View;

import com.solravo.alralin_devia.fragment.MineFragment;
import com.solravo.alralin_devia.net.bean.UpdateBean;
import com.zh.common.exception.ApiException;

import app.base.common.http.request.HttpRequestContext;
import app.base.common.http.HttpCallback;
import com.blankj.utilcode.util.AppUtils;

public class MineUpdateCallback extends HttpCallback<UpdateBean> {


    public final MineFragment fragment;

    public MineUpdateCallback(MineFragment fragment, HttpRequestContext context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(UpdateBean data) {
        if (data != null && data.getData() != null &&
                data.getData().getBussData() != null && data.getData().getBussData().size() > 0) {
            // Only index 0 is read, and any later entries are ignored.
            MineFragment.setUpdateInfo(fragment, data.getData().getBussData().get(0));
            // Show the "new" marker when the server version is newer than the installed one
            if (MineFragment.getUpdateInfo(fragment).getVersion() > AppUtils.getAppVersionCode()) {
                // The marker is only ever shown here, never hidden. For example, server 12 against
                // installed 11 shows it, while 11 against 11 leaves its visibility as it was.
                fragment.tvNew.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onFailure(ApiException e) {
        Log.d("okhttp", e.getMessage());
    }

}
