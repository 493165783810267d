/*
 * Forwards the inner popup window's dismissal to the LanguagePopup's listener as onDismiss. It
 * does nothing when no listener has been set.
 */
package app.language.popup;

import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final LanguagePopup languagePopup;

    public PopupDismissListener(LanguagePopup languagePopup) {
        this.languagePopup = languagePopup;
    }

    @Override
    public void onDismiss() {
        if (LanguagePopup.getOnPopChoseListener(languagePopup) != null) {
            LanguagePopup.getOnPopChoseListener(languagePopup).onDismiss();
        }
    }
}
