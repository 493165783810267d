/*
 * Handles selection on a spinner of CustomCutDialog by restyling the selected item's view and
 * taking focus and the soft keyboard away from the width and height fields. Unlike
 * SpinnerSelectListener, it leaves the cut mode and the inputs as they are.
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
 * SpinnerFocusResetListener是一个选择框监听器类，用于在选择框选中选项时清除输入框的焦点并隐藏键盘。
 */
public class SpinnerFocusResetListener implements AdapterView.OnItemSelectedListener {
    /**
     * 所属的自定义切割对话框。
     */
    public final CustomCutDialog owner;

    /**
     * 构造函数。
     * @param owner 所属的自定义切割对话框。
     */
    public SpinnerFocusResetListener(final CustomCutDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The view can be null, in which case only the styling is skipped and focus and keyboard
        // are still handled.
        if (view != null) {
            // The cast requires the spinner's selected item view to be a TextView.
            TextView tv = (TextView) view;
            tv.setBackgroundColor(Color.TRANSPARENT);// 背景透明
            tv.setTextColor(owner.getContext().getResources().getColor(R.color.black));
            tv.setGravity(Gravity.START);// 靠左显示
        }
        // Both fields lose focus and the keyboard is hidden for each, whichever one was being
        // edited.
        CustomCutDialog.getWidthInput(owner).clearFocus();
        CustomCutDialog.getHeightInput(owner).clearFocus();
        KeyboardUtils.hideSoftInput(CustomCutDialog.getWidthInput(owner));
        KeyboardUtils.hideSoftInput(CustomCutDialog.getHeightInput(owner));
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
        // With no selection only the keyboard is hidden; focus stays where it was.
        KeyboardUtils.hideSoftInput(CustomCutDialog.getWidthInput(owner));
        KeyboardUtils.hideSoftInput(CustomCutDialog.getHeightInput(owner));
    }
}
