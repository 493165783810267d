/*
 * Dismisses the language popup on any touch that reaches its content view. It returns false, so
 * the event is not consumed and the view's own handling still runs.
 */
package app.language.popup;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class PopupTouchListener implements View.OnTouchListener {
    public final LanguagePopup languagePopup;

    public PopupTouchListener(LanguagePopup languagePopup) {
        this.languagePopup = languagePopup;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        languagePopup.dismissPopup();
        return false;
    }
}
