/*
 * Parses a printer status reply for DeviceStatusPoller into JPrintDeviceStatusBean and shows it on
 * the print activity's tvPrintMsg. An "error" category maps known negative error codes to red
 * messages. Any other category turns the text green and walks the sub-categories, setting one
 * activity flag per printing stage. When "idle" arrives after all four flags are set, a finish
 * toast is shown and the activity's finishAll is called. Failed requests are only logged.
 */
package app.ui.listener;

import android.graphics.Color;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;
import com.gallanor.avocado.lib.RequestListener;
import com.gallanor.laser.GallanorError;
import com.solravo.alralin_devia.net.bean.JPrintDeviceStatusBean;
import com.solravo.alralin_devia.ui.JPrintActivity;

import com.blankj.utilcode.util.GsonUtils;

import org.json.JSONObject;

/**
 * {@link DeviceStatusPoller} 取得印表機狀態後的解析回呼。
 * 依 category/sub_category/error 更新提示文字與顏色，並在列印完成時通知 Activity 結束流程。
 */
public class JPrintStatusListener implements RequestListener {

    /**
     * The poller that owns this listener; its activity supplies the text view, the strings and the
     * stage flags.
     */
    public final DeviceStatusPoller owner;

    public JPrintStatusListener(DeviceStatusPoller owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(boolean isSuccess, JSONObject response, GallanorError error) {
        // With no message view there is nothing to update, so the reply is ignored, including any
        // stage change it carries.
        if (owner.activity.tvPrintMsg == null) {
            return;
        }

        if (isSuccess) {
            // The target type comes from JPrintStatusTypeToken rather than a class literal; Gson
            // reads the type argument kept by that token subclass.
            JPrintDeviceStatusBean jPrintDeviceStatusBean = (JPrintDeviceStatusBean) GsonUtils.fromJson(
                    response.toString(), new JPrintStatusTypeToken(this).getType());

            // Category, sub-category and error code are logged under the "qaz" tag for every
            // successful reply.
            LogUtils.i("qaz", jPrintDeviceStatusBean.getResult().getCategory());
            LogUtils.i("qaz", jPrintDeviceStatusBean.getResult().getSub_category());
            LogUtils.i("qaz", jPrintDeviceStatusBean.getResult().getError());

            // The comparison is written literal-first, so a null category falls through to the
            // non-error branch instead of throwing.
            if ("error".equals(jPrintDeviceStatusBean.getResult().getCategory())) {
                owner.activity.tvPrintMsg.setTextColor(Color.RED);
                String val = "";

                // getError() is switched on as an int, so for example -7102 selects its own
                // string; each listed code has a matching log_j_print_dev_statu resource.
                switch (jPrintDeviceStatusBean.getResult().getError()) {
                    case -7001:
                        val = owner.activity.getString(R.string.log_j_print_dev_statu_7001);
                        break;
                    case -7002:
                        val = owner.activity.getString(R.string.log_j_print_dev_statu_7002);
                        break;
                    case -7101:
                        val = owner.activity.getString(R.string.log_j_print_dev_statu_7101);
                        break;
                    case -7102:
                        val = owner.activity.getString(R.string.log_j_print_dev_statu_7102);
                        break;
                    case -7103:
                        val = owner.activity.getString(R.string.log_j_print_dev_statu_7103);
                        break;
                    case -7104:
                        val = owner.activity.getString(R.string.log_j_print_dev_statu_7104);
                        break;
                    case -7105:
                        val = owner.activity.getString(R.string.log_j_print_dev_statu_7105);
                        break;
                    case -7106:
                        val = owner.activity.getString(R.string.log_j_print_dev_statu_7106);
                        break;
                    case -7107:
                        val = owner.activity.getString(R.string.log_j_print_dev_statu_7107);
                        break;
                    case -7108:
                        val = owner.activity.getString(R.string.log_j_print_dev_statu_7108);
                        break;
                    case -7201:
                        val = owner.activity.getString(R.string.log_j_print_dev_statu_7201);
                        break;
                    case -7202:
                        val = owner.activity.getString(R.string.log_j_print_dev_statu_7202);
                        break;
                    case -7203:
                        val = owner.activity.getString(R.string.log_j_print_dev_statu_7203);
                        break;
                    case -7204:
                        val = owner.activity.getString(R.string.log_j_print_dev_statu_7204);
                        break;
                    case -7205:
                        val = owner.activity.getString(R.string.log_j_print_dev_statu_7205);
                        break;
                    case -7206:
                        val = owner.activity.getString(R.string.log_j_print_dev_statu_7206);
                        break;
                    case -7301:
                        val = owner.activity.getString(R.string.log_j_print_dev_statu_7301);
                        break;
                    case -7302:
                        val = owner.activity.getString(R.string.log_j_print_dev_statu_7302);
                        break;
                    case -7303:
                        val = owner.activity.getString(R.string.log_j_print_dev_statu_7303);
                        break;
                    case -7304:
                        val = owner.activity.getString(R.string.log_j_print_dev_statu_7304);
                        break;
                    // An unlisted code turns the text green and leaves val empty, so the previous
                    // message text stays on screen.
                    default:
                        owner.activity.tvPrintMsg.setTextColor(Color.GREEN);
                }

                // For a listed code, the numeric error is appended after a comma, so code -7001
                // gives "<7001 message>,-7001".
                if (!TextUtils.isEmpty(val)) {
                    val = val +"," + jPrintDeviceStatusBean.getResult().getError();
                    owner.activity.tvPrintMsg.setText(val);
                }
            } else {
                // Any non-error category starts green; a sub-category outside the listed ones
                // changes only the colour.
                owner.activity.tvPrintMsg.setTextColor(Color.GREEN);
                // No text is set for "idle"; the previous stage message stays unless the
                // completion check below passes.
                if ("idle".equals(jPrintDeviceStatusBean.getResult().getSub_category())) {
                    // 各列印階段旗標皆已設定且狀態回到閒置時，視為列印完成
                    if (JPrintActivity.isJobInProgress(owner.activity)
                            && JPrintActivity.isJobCompleted(owner.activity)
                            && JPrintActivity.isJobCancelled(owner.activity)
                            && JPrintActivity.isJobAborted(owner.activity)) {
                        ToastUtils.showShort(owner.activity.getString(R.string.log_hprt_msg_print_finish));
                        JPrintActivity.callFinishAll(owner.activity);
                    }
                } else if ("init".equals(jPrintDeviceStatusBean.getResult().getSub_category())) {
                    owner.activity.tvPrintMsg.setText(owner.activity.getString(R.string.log_hprt_msg_print_start));
                } else if ("printing_Y".equals(jPrintDeviceStatusBean.getResult().getSub_category())) {
                    owner.activity.tvPrintMsg.setText(owner.activity.getString(R.string.log_hprt_msg_print_y));
                    // Each printing stage only sets its flag to true and nothing here clears one,
                    // so stages can arrive in any order and repeated polls of the same stage
                    // change nothing.
                    JPrintActivity.setJobInProgress(owner.activity, true);
                } else if ("printing_M".equals(jPrintDeviceStatusBean.getResult().getSub_category())) {
                    owner.activity.tvPrintMsg.setText(owner.activity.getString(R.string.log_hprt_msg_print_m));
                    // printing_M, printing_C and printing_OC set the flags read by isJobCompleted,
                    // isJobCancelled and isJobAborted. The idle check needs all of these together
                    // with the printing_Y flag.
                    JPrintActivity.setJobCompleted(owner.activity, true);
                } else if ("printing_C".equals(jPrintDeviceStatusBean.getResult().getSub_category())) {
                    owner.activity.tvPrintMsg.setText(owner.activity.getString(R.string.log_hprt_msg_print_c));
                    JPrintActivity.setJobCancelled(owner.activity, true);
                } else if ("printing_OC".equals(jPrintDeviceStatusBean.getResult().getSub_category())) {
                    owner.activity.tvPrintMsg.setText(owner.activity.getString(R.string.log_hprt_msg_print_p));
                    JPrintActivity.setJobAborted(owner.activity, true);
                }
            }
        } else {
            // A failed status request leaves the text and the flags untouched and only writes a
            // log line.
            LogUtils.i(owner.activity.getString(R.string.log_j_print_dev_statu_fail));
        }
    }
}
