/*
 * Shows a small language picker below an anchor view. show inflates the layout into an inner
 * PopupWindow kept in popupWindow and wires three entries. Choosing one saves the language code
 * under "language", applies the matching Locale through LocaleUtils, calls onLanguageChosen and
 * dismisses. Dismissal reaches the listener's onDismiss through PopupDismissListener. A touch on
 * the content that no entry consumes dismisses through PopupTouchListener.
 */
package app.language.popup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.login.R;

import common.core.util.DensityUtil;
import app.base.common.util.PrefsHelper;
import app.common.LocaleUtils;

import java.util.Locale;

/**
 * 语言切换
 */

public class LanguagePopup extends PopupWindow {
    public Context context;
    public PopupWindow popupWindow;

    public OnPopChoseListener onPopChoseListener;
    public interface OnPopChoseListener{
        void onLanguageChosen();

        void onDismiss();
    }

    /**
     * Static accessor used by PopupDismissListener to reach the listener set on a given popup.
     */
    public static OnPopChoseListener getOnPopChoseListener(LanguagePopup languagePopup) {
        return languagePopup.onPopChoseListener;
    }

    public LanguagePopup(Context context) {
        this.context = context;
    }

    public void show(View anchor) {
        if (anchor == null) {
            return;
        }
        View popView = LayoutInflater.from(context).inflate(R.layout.pop_language, null);
        // The width is 100 dp converted to pixels for the device density, and the height wraps the
        // entries.
        popupWindow = new PopupWindow(popView, DensityUtil.dp2px(context.getApplicationContext(), 100), ViewGroup.LayoutParams.WRAP_CONTENT);
        bindLanguageItems(popView);

        // Outside-touchable and focusable together let a tap outside the window, or the back key,
        // close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(anchor);
        popView.setOnTouchListener(new PopupTouchListener(this));
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

    public void setOnPopChoseListener(OnPopChoseListener onPopChoseListener) {
        this.onPopChoseListener = onPopChoseListener;
    }

    public void setWindowAlpha(float alpha) {
        // context must be an Activity here, otherwise the cast throws ClassCastException.
        WindowManager.LayoutParams layoutParams = ((Activity)context).getWindow().getAttributes();
        layoutParams.alpha = alpha;
        ((Activity)context).getWindow().setAttributes(layoutParams);
    }

    public void dismissPopup() {
        // Only a showing window is dismissed and released; a later show call builds a fresh
        // window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private void bindLanguageItems(View popView) {
        TextView tvZh = popView.findViewById(R.id.tvZh);
        TextView tvEn = popView.findViewById(R.id.tvEn);
        TextView tvIt = popView.findViewById(R.id.tvIt);
        tvZh.setOnClickListener(v -> {
            // The code is saved before the listener is called, so onLanguageChosen can read the
            // new value. onDismiss follows, triggered by dismissPopup.
            PrefsHelper.putString("language", "zh_CN");
            LocaleUtils.applyLocale(context, Locale.SIMPLIFIED_CHINESE, true);
            if (onPopChoseListener !=null) {
                onPopChoseListener.onLanguageChosen();
            }

            dismissPopup();
        });

        tvEn.setOnClickListener(v -> {
            PrefsHelper.putString("language", "en");
            LocaleUtils.applyLocale(context, Locale.ENGLISH, true);
            if (onPopChoseListener !=null) {
                onPopChoseListener.onLanguageChosen();
            }
            dismissPopup();
        });

        tvIt.setOnClickListener(v -> {
            PrefsHelper.putString("language", "it_IT");
            LocaleUtils.applyLocale(context, Locale.ITALY, true);
            if (onPopChoseListener !=null) {
                onPopChoseListener.onLanguageChosen();
            }
            dismissPopup();
        });
    }


}
