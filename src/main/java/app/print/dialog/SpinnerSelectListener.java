/*
 * Handles a change of cut mode in CustomCutDialog. Each selection restyles the chosen item, ends
 * editing of the width and height fields and hides the keyboard, then stores the spinner position
 * as the cut mode, refreshes the dialog's ranges and resets its inputs, in that order.
 */
package app.print.dialog;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cut.cutjni.R;

import com.blankj.utilcode.util.KeyboardUtils;

/**
 * SpinnerSelectListener是一个选择框选中监听器类，用于在切割模式选择框中选择不同选项时进行相应的处理。
 */
public class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    /**
     * 所属的自定义切割对话框。
     */
    public final CustomCutDialog owner;

    /**
     * 构造函数。
     *
     * @param owner 所属的自定义切割对话框。
     */
    public SpinnerSelectListener(final CustomCutDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        // A null view skips only the styling; the mode change below still runs.
        if (view != null) {
            TextView tv = (TextView) view;
            tv.setBackgroundColor(Color.TRANSPARENT);// 背景透明
            tv.setTextColor(this.owner.getContext().getResources().getColor(R.color.black));
            tv.setGravity(Gravity.START);// 靠左显示
        }
        CustomCutDialog.getWidthInput(owner).clearFocus();
        CustomCutDialog.getHeightInput(owner).clearFocus();
        KeyboardUtils.hideSoftInput(CustomCutDialog.getWidthInput(owner));
        KeyboardUtils.hideSoftInput(CustomCutDialog.getHeightInput(owner));
        // 记录选中的切割模式，刷新范围并重置输入
        CustomCutDialog.setCutMode(owner, position);
        // Comes after setCutMode, so the refresh reads the dialog with the new mode already
        // stored.
        CustomCutDialog.refreshRangesOf(owner);
        // Android can also report the spinner's initial selection, so inputs may be reset then as
        // well, not only on a user change.
        owner.resetInputs();

    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
        // With no selection only the keyboard is hidden; the cut mode is not changed.
        KeyboardUtils.hideSoftInput(CustomCutDialog.getWidthInput(owner));
        KeyboardUtils.hideSoftInput(CustomCutDialog.getHeightInput(owner));
    }
}
