/*
 * Rebuilds the corner radius choices of a CustomCutDialog whenever its height field changes,
 * reading the width field through the dialog's static accessors. Once both values are complete
 * numbers, it offers radii from 0 up to half the smaller side, or only "0.0" when the height
 * exceeds the dialog's maximum or the smaller side is under 4. Values above 1000 only raise a
 * toast and leave the list as it was. It ends by notifying the radius adapter and selecting the
 * first entry.
 */
package app.print.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;

/**
 * LengthTextWatcher类用于监听长度输入框的文本变化，并根据变化更新圆角半径选项列表。
 */
public class LengthTextWatcher implements TextWatcher {
    /**
     * 所属的自定义切割对话框。
     */
    public final CustomCutDialog owner;

    /**
     * 构造函数。
     *
     * @param owner 所属的自定义切割对话框。
     */
    public LengthTextWatcher(final CustomCutDialog owner) {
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
        String heightstr = s.toString().trim();
        String widthstr = CustomCutDialog.getWidthInput(owner).getText().toString().trim();
        // A blank field means there is nothing to compute yet, so the radius list is left
        // unchanged.
        if (TextUtils.isEmpty(heightstr) || TextUtils.isEmpty(widthstr)) {
            return;
        }
        // Skips a half-typed decimal such as "12." and waits for the next digit.
        if (heightstr.endsWith(".") || widthstr.endsWith(".")) {
            return;
        }
        //类型转换
        float width = Float.parseFloat(widthstr);
        float height = Float.parseFloat(heightstr);
        float min = Math.min(width, height);
        // Checked before the list is cleared, so too large a value keeps the previous radius
        // choices.
        if (width > 1000 || height > 1000) {
            ToastUtils.showShort(owner.getContext().getString(R.string.log_exceeds_max_width));
            return;
        }
        CustomCutDialog.getRadiusAdapter(owner).clear();
        // Only the height is compared with the dialog's maximum here; the width limit is checked
        // by WidthTextWatcher.
        if (height > CustomCutDialog.getMaxHeight(owner)) {
            // While the height is out of range "0.0" is the only choice, and the toast appends the
            // allowed height range.
            CustomCutDialog.getRadiusAdapter(owner).add("0.0");
            ToastUtils.showShort(owner.getContext().getString(R.string.log_exceeds_custom_max_length) + CustomCutDialog.getHeightRange(owner));
        } else {
            if (min >= 4) {
                CustomCutDialog.getRadiusAdapter(owner).clear();
                // Example: width 10 and height 7 give min 7 and mc 3.5; the loop adds "0.0",
                // "1.0", "2.0" and "3.0", and the check below appends "3.5".
                float mc = min / 2;
                for (float i = 0; i <= mc; i++) {
                    CustomCutDialog.getRadiusAdapter(owner).add("" + i);
                }
                // Adds the half-value itself only when it has a fraction; for min 8, mc is 4.0 and
                // "4.0" already came from the loop.
                if (mc > (int) mc) {
                    CustomCutDialog.getRadiusAdapter(owner).add("" + mc);
                }
            } else {
                // A smaller side under 4 allows no rounding at all.
                CustomCutDialog.getRadiusAdapter(owner).clear();
                CustomCutDialog.getRadiusAdapter(owner).add("0.0");
            }
        }
        CustomCutDialog.getRadiusAdapter(owner).notifyDataSetChanged();
        // Every branch above starts the list with "0.0", so the selection is reset to no rounding.
        CustomCutDialog.getRadiusSpinner(owner).setSelection(0);
    }
}
