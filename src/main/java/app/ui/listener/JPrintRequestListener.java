/*
 * Shows the result of a printer request as a short toast: the whole JSON response on success, or a
 * fixed failure message otherwise.
 */
package app.ui.listener;

import com.blankj.utilcode.util.ToastUtils;
import com.gallanor.avocado.lib.RequestListener;
import com.gallanor.laser.GallanorError;
import com.solravo.alralin_devia.ui.JPrintActivity;

import org.json.JSONObject;

public class JPrintRequestListener implements RequestListener {
    public final JPrintActivity activity;

    public JPrintRequestListener(JPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(boolean isSuccess, JSONObject response, GallanorError error) {
        if (isSuccess) {
            // The raw response text is shown as a whole, not one of its fields.
            ToastUtils.showShort(response.toString());
        } else {
            ToastUtils.showShort("取消任务失败");
        }
    }
}
