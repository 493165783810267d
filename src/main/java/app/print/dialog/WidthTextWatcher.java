/*
 * Rebuilds the corner radius choices of a CustomCutDialog whenever its width field changes,
 * reading the height field through the dialog's static accessors. Once both values are complete
 * numbers, it offers radii from 0 to half the smaller side in whole steps plus the half-value
 * itself, or only "0.0" when the width passes the dialog's maximum width or the smaller side is
 * under 4. Each branch that changes the list notifies the adapter and selects its first entry;
 * input above 1000 only shows a toast.
 */
package app.print.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;

/**
 * WidthTextWatcher类用于监听宽度输入框的文本变化，并根据变化更新圆角半径选项列表。
 */
public class WidthTextWatcher implements TextWatcher {
    /**
     * 所属的自定义切割对话框。
     */
    public final CustomCutDialog owner;

    /**
     * 构造函数。
     * @param owner 所属的自定义切割对话框。
     */
    public WidthTextWatcher(final CustomCutDialog owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start,
                                  final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        String widthstr = s.toString().trim();
        String heightstr = CustomCutDialog.getHeightInput(owner).getText().toString().trim();
        // Nothing is computed until both fields hold text.
        if (TextUtils.isEmpty(widthstr) || TextUtils.isEmpty(heightstr)) {
            return;
        }
        // Waits while either value ends in a decimal point, as in "7.".
        if (widthstr.endsWith(".") || heightstr.endsWith(".")) {
            return;
        }
        //类型转换
        float width = Float.parseFloat(widthstr);
        float height = Float.parseFloat(heightstr);
        float min = Math.min(width, height);
        // Applies to both sides and returns before the list is touched, so the earlier radius
        // choices stay.
        if (width > 1000 || height > 1000) {
            ToastUtils.showShort(owner.getContext().getString(R.string.log_exceeds_max_width));
            return;
        }
        // Only the width is compared with the dialog's maximum here; LengthTextWatcher checks the
        // height.
        if (width > CustomCutDialog.getMaxWidth(owner)) {
            CustomCutDialog.getRadiusAdapter(owner).clear();
            CustomCutDialog.getRadiusAdapter(owner).add("0.0");
            // The toast text is followed by the allowed width range from the dialog.
            ToastUtils.showShort(owner.getContext().getString(R.string.log_exceeds_custom_max_width) + CustomCutDialog.getWidthRange(owner));
            CustomCutDialog.getRadiusAdapter(owner).notifyDataSetChanged();
            CustomCutDialog.getRadiusSpinner(owner).setSelection(0);
        } else {
            if (min >= 4) {
                CustomCutDialog.getRadiusAdapter(owner).clear();
                // Example: width 9 and height 20 give min 9 and mc 4.5; the loop adds "0.0"
                // through "4.0" and the check below appends "4.5".
                float mc = min / 2;
                // i counts in whole steps from 0, so it stops at the largest whole number not
                // above mc.
                for (float i = 0; i <= mc; i++) {
                    CustomCutDialog.getRadiusAdapter(owner).add("" + i);
                }
                // For an even min such as 12, mc is 6.0, equal to its int part, so nothing extra
                // is added.
                if (mc > (int) mc) {
                    CustomCutDialog.getRadiusAdapter(owner).add("" + mc);
                }
                CustomCutDialog.getRadiusAdapter(owner).notifyDataSetChanged();
                CustomCutDialog.getRadiusSpinner(owner).setSelection(0);
            } else {
                // A smaller side under 4, for example 20 by 3, allows only "0.0".
                CustomCutDialog.getRadiusAdapter(owner).clear();
                CustomCutDialog.getRadiusAdapter(owner).add("0.0");
                CustomCutDialog.getRadiusAdapter(owner).notifyDataSetChanged();
                CustomCutDialog.getRadiusSpinner(owner).setSelection(0);
            }
        }
    }
}
