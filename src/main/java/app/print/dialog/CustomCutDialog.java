/*
 * Collects a custom cut's width, height, corner radius and position, checks them against limits
 * and reports them through OnCutConfirmListener. Callers set positionOptionEnabled, piece size and
 * cut mode. updateRanges turns these into min and max limits and range labels. The confirm handler
 * validates the typed values against those limits, then dismisses the dialog and calls back. Text
 * watchers and spinner listeners bound in bindListeners reach the dialog's state through the
 * static accessors at the end.
 */
package app.print.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.ui.PrintActivityCustom;

import app.device.DecimalInputFilter;
import app.ui.adapter2.StringSpinnerAdapter;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.KeyboardUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import me.jessyan.autosize.AutoSizeConfig;

public class CustomCutDialog extends Dialog {

    EditText widthInput, heightInput;
    Spinner radiusSpinner, positionSpinner;
    TextView widthRangeView, lengthRangeView;
    View positionTip, positionLayout;
    public TextView cancelButton, confirmButton;
    public String widthRange, heightRange;
    /**
     * These are the limits checked on confirm. updateRanges resets them to 100..1000 and narrows
     * them only in position mode.
     */
    public float minWidth = 100, maxWidth = 1000;
    public float minHeight = 100, maxHeight = 1000;
    /**
     * Cut position: 0 left, 1 right, 2 top, 3 bottom, as updateRanges treats them; changed through
     * setCutMode.
     */
    public int cutMode = 0;
    /**
     * Read only when onCreate sets view visibility and in updateRanges. It must be set before the
     * first show for the position controls to appear.
     */
    public boolean positionOptionEnabled = false;
    public float pieceWidth, pieceHeight, cutMargin;
    PrintActivityCustom activity;
    ArrayAdapter radiusAdapter;
    OnCutConfirmListener callback;


    public CustomCutDialog(@NonNull PrintActivityCustom activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Calls AutoSizeConfig restart after every dismissal, including the one after a successful
        // confirm.
        AutoSizeConfig.getInstance().restart();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_custom_cut);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        setCanceledOnTouchOutside(false);


        cancelButton = findViewById(com.example.login.R.id.tvCancel);
        confirmButton = findViewById(R.id.tvConfirm);

        widthRangeView = findViewById(R.id.tv_width_range);

        lengthRangeView = findViewById(R.id.tv_length_range);
        widthInput = findViewById(R.id.ev_width);
        heightInput = findViewById(R.id.ev_heigth);
        radiusSpinner = findViewById(R.id.sp_OpRadius);
        positionSpinner = findViewById(R.id.sp_position);
        positionTip = findViewById(R.id.tv_position_tip);
        positionLayout = findViewById(R.id.ry_position);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(widthInput);
                CustomCutDialog.this.dismiss();
            }
        });

        // Visibility is decided only here, so later calls to setPositionOptionEnabled do not show
        // or hide the position controls.
        if (positionOptionEnabled) {
            positionTip.setVisibility(View.VISIBLE);
            positionLayout.setVisibility(View.VISIBLE);
        } else {
            positionTip.setVisibility(View.GONE);
            positionLayout.setVisibility(View.GONE);
        }

        // updateRanges needs confirmButton and both range labels, all looked up above. Listeners
        // are bound last so the spinners already have adapters.
        initPositionSpinner();
        updateRanges();

        initRadiusSpinner();
        bindListeners();

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String widthStr = widthInput.getText().toString().trim();
                String heightStr = heightInput.getText().toString().trim();

                float fWidth = 0, fHeight = 0, fRadius = 0;
                int position = positionSpinner.getSelectedItemPosition();

                int pos = radiusSpinner.getSelectedItemPosition();
                // The radius comes from the adapter's item string, which is "0.0" unless the
                // adapter has been given other items.
                String radius = (String) radiusAdapter.getItem(pos);

                if (!TextUtils.isEmpty(radius)) {
                    fRadius = Float.parseFloat(radius);
                }


                // Leading zeros are stripped before matching. For example, "007.5" becomes "7.5",
                // which the first pattern accepts, while "0" becomes an empty string that neither
                // pattern accepts.
                while (widthStr.startsWith("0")) {
                    widthStr = widthStr.substring(1, widthStr.length());
                }

                while (heightStr.startsWith("0")) {
                    heightStr = heightStr.substring(1, heightStr.length());
                }

                // The first pattern accepts decimal forms such as "12.5". The second, applied as a
                // whole-string match, accepts an integer with a non-zero first digit or a lone 0,
                // so "12" passes through it.
                boolean isWidthFlag = RegexUtils.isMatch("^-?([1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*|0?\\.0+|0)$", widthStr);
                boolean isIntWidthFlag = RegexUtils.isMatch("^(-?[1-9]\\d*)|0$", widthStr);

                boolean isLengthlag = RegexUtils.isMatch("^-?([1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*|0?\\.0+|0)$", heightStr);
                boolean isIntLengthFlag = RegexUtils.isMatch("^(-?[1-9]\\d*)|0$", heightStr);

                if ((!isWidthFlag && !isIntWidthFlag) || (!isLengthlag && !isIntLengthFlag)) {
                    ToastUtils.showShort(getContext().getString(R.string.log_data_err));
                    return;
                }

                fWidth = Float.parseFloat(widthStr);
                fHeight = Float.parseFloat(heightStr);

                // Even with valid input, position mode refuses to continue when both piece sides
                // are under 10. The message resource is shown with each "4" replaced by "10".
                if (positionOptionEnabled && pieceWidth < 10 && pieceHeight < 10) {
                    String msg = getContext().getString(R.string.log_custom_msg_then4)
                            .replaceAll("4", "10");
                    ToastUtils.showLong(msg);
                    return;
                }

                // Bounds are inclusive. widthRange is empty outside position mode, so the toast
                // then shows no range.
                if (fWidth < minWidth || fWidth > maxWidth) {
                    ToastUtils.showShort(getContext().getString(R.string.log_exceeds_custom_max_width)
                            + widthRange);
                    return;
                }

                if (fHeight < minHeight || fHeight > maxHeight) {
                    ToastUtils.showShort(getContext().getString(R.string.log_exceeds_custom_max_length)
                            + heightRange);
                    return;
                }

                // The dialog is dismissed before the callback runs. position is the index of the
                // left, right, top or bottom entry.
                KeyboardUtils.hideSoftInput(heightInput);
                dismiss();
                if (null != callback) {
                    callback.onConfirm(fWidth, fHeight, fRadius, position);
                }
            }
        });
    }

    /**
     * Does nothing before onCreate has created the views. Afterwards both fields are emptied and
     * the radius list goes back to the single "0.0" item.
     */
    public void resetInputs() {
        if (null != widthInput) {
            widthInput.setText("");
            heightInput.setText("");

            radiusAdapter.clear();
            radiusAdapter.add("0.0");
            //刷新selction进行复原
            radiusAdapter.notifyDataSetChanged();
            radiusSpinner.setSelection(0);
        }
    }


    @Override
    public void show() {
        super.show();
    }

    final private void initRadiusSpinner() {
        // The radius list starts with only "0.0". The width and height fields get a
        // DecimalInputFilter, which replaces any filters they had.
        ArrayList items1 = new ArrayList();
        items1.add("0.0");

        radiusAdapter = new StringSpinnerAdapter(getContext(), items1, R.layout.spinner_item_black);
        radiusSpinner.setAdapter(radiusAdapter);

        //  自定义输入size限制
        widthInput.setFilters(new InputFilter[]{new DecimalInputFilter()});
        heightInput.setFilters(new InputFilter[]{new DecimalInputFilter()});
    }

    final private void bindListeners() {
        widthInput.addTextChangedListener(new WidthTextWatcher(this));

        heightInput.addTextChangedListener(new LengthTextWatcher(this));

        radiusSpinner.setOnItemSelectedListener(new SpinnerFocusResetListener(this));

        positionSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this));
    }

    public void setPositionOptionEnabled(boolean enabled) {
        this.positionOptionEnabled = enabled;
    }

    public void setCutListener(OnCutConfirmListener listener) {
        this.callback = listener;
    }

    /**
     * Stores the piece size and margin used by updateRanges. The ranges are recomputed at once
     * only if onCreate has already found the range views; otherwise onCreate does it.
     */
    public void setPieceSize(float width, float height, float margin) {
        this.pieceWidth = width;
        this.pieceHeight = height;
        this.cutMargin = margin;

        if (null != widthRangeView) {
            updateRanges();
        }
    }

    /**
     * The entry order sets the index passed to onConfirm: 0 left, 1 right, 2 top, 3 bottom.
     */
    public void initPositionSpinner() {
        ArrayList items = new ArrayList();
        items.add(getContext().getString(R.string.u_custom_cut_left));
        items.add(getContext().getString(R.string.u_custom_cut_right));
        items.add(getContext().getString(R.string.u_custom_cut_top));
        items.add(getContext().getString(R.string.u_custom_cut_bottom));

        StringSpinnerAdapter adapter = new StringSpinnerAdapter(getContext(), items, R.layout.spinner_item_black);
        positionSpinner.setAdapter(adapter);
        positionSpinner.setSelection(0);
    }

    /**
     * Rebuilds limits and labels from scratch on each call, so no earlier mode or piece size
     * carries over.
     */
    private void updateRanges() {
        widthRange = "";
        heightRange = "";
        minWidth = 100;
        maxWidth = 1000;
        minHeight = 100;
        maxHeight = 1000;

        // Outside position mode, or when either piece side is 10 or less, the default 100..1000
        // limits stay. The labels show no range and confirm is enabled.
        if (!positionOptionEnabled || pieceWidth <= 10 || pieceHeight <= 10) {
            widthRangeView.setText(getContext().getString(R.string.dlg_edit_range_size) + widthRange);
            lengthRangeView.setText(getContext().getString(R.string.dlg_edit_range_size) + heightRange);
            widthRangeView.setTextColor(getContext().getResources().getColor(com.cut.cutjni.R.color.black));
            lengthRangeView.setTextColor(getContext().getResources().getColor(com.cut.cutjni.R.color.black));
            confirmButton.setEnabled(true);

            return;
        }

        switch (cutMode) {
            case 0:
            case 1:
                //0: left, 1: right
                minWidth = 3;
                // For left or right, the width limit is the piece height less a margin on each
                // side and 3, and the length limit is the piece width less 3. A 200 x 150 piece
                // with margin 5 gives width 3..137 and length 3..197.
                maxWidth = pieceHeight - cutMargin * 2 - 3;

                minHeight = 3;
                maxHeight = pieceWidth - 3;
                break;
            case 2:
            case 3:
                //2: top, 3: bottom
                minWidth = 3;
                // For top or bottom the axes swap. The same 200 x 150 piece with margin 5 gives
                // width 3..187 and length 3..147.
                maxWidth = pieceWidth - cutMargin * 2 - 3;

                minHeight = 3;
                maxHeight = pieceHeight - 3;
                break;
            default:
                break;
        }

        // Each limit is rounded half-up to one decimal, so 137.25 becomes 137.3. The labels and
        // the confirm check then use the same values.
        minWidth = new BigDecimal(minWidth)
                .setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

        maxWidth = new BigDecimal(maxWidth)
                .setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

        minHeight = new BigDecimal(minHeight)
                .setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

        maxHeight = new BigDecimal(maxHeight)
                .setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

        // Labels read like "(3.0~137.0)". widthRange and heightRange are also appended to the
        // out-of-range toasts.
        widthRange = "(" + minWidth + "~" + maxWidth + ")";
        heightRange = "(" + minHeight + "~" + maxHeight + ")";

        // An empty or inverted range turns the label red and disables confirm. For example, a 20 x
        // 12 piece with margin 5 in mode 0 gives a max width of -1.0.
        if (minWidth < maxWidth) {
            widthRangeView.setText(getContext().getString(R.string.dlg_edit_range_size) + widthRange);
            widthRangeView.setTextColor(getContext().getResources().getColor(com.cut.cutjni.R.color.black));
            confirmButton.setEnabled(true);
        } else {
            widthRangeView.setText(getContext().getString(R.string.log_data_err) + widthRange);
            widthRangeView.setTextColor(getContext().getResources().getColor(R.color.red));
            confirmButton.setEnabled(false);
        }

        if (minHeight < maxHeight) {
            lengthRangeView.setText(getContext().getString(R.string.dlg_edit_range_size) + heightRange);
            lengthRangeView.setTextColor(getContext().getResources().getColor(com.cut.cutjni.R.color.black));
            // Recomputing from minWidth keeps confirm disabled when width is invalid, even though
            // height is valid.
            confirmButton.setEnabled(minWidth < maxWidth);
        } else {
            lengthRangeView.setText(getContext().getString(R.string.log_data_err) + heightRange);
            lengthRangeView.setTextColor(getContext().getResources().getColor(R.color.red));
            confirmButton.setEnabled(false);
        }
    }

    //供回调访问
    public static EditText getWidthInput(CustomCutDialog dialog) {
        return dialog.widthInput;
    }

    public static EditText getHeightInput(CustomCutDialog dialog) {
        return dialog.heightInput;
    }

    public static ArrayAdapter getRadiusAdapter(CustomCutDialog dialog) {
        return dialog.radiusAdapter;
    }

    public static Spinner getRadiusSpinner(CustomCutDialog dialog) {
        return dialog.radiusSpinner;
    }

    public static float getMaxWidth(CustomCutDialog dialog) {
        return dialog.maxWidth;
    }

    public static float getMaxHeight(CustomCutDialog dialog) {
        return dialog.maxHeight;
    }

    public static String getWidthRange(CustomCutDialog dialog) {
        return dialog.widthRange;
    }

    public static String getHeightRange(CustomCutDialog dialog) {
        return dialog.heightRange;
    }

    /**
     * Only stores the mode; refreshRangesOf must follow for the limits and labels to change.
     */
    public static void setCutMode(CustomCutDialog dialog, int mode) {
        dialog.cutMode = mode;
    }

    public static void refreshRangesOf(CustomCutDialog dialog) {
        dialog.updateRanges();
    }

    //切割回调函数接口
    public interface OnCutConfirmListener {
        void onConfirm(float width, float heigth, float radius, int position);//宽,高,半径,切割位置
    }
}
