/*
 * Focus on the text field sets TextEditFragment's editing flag so typing updates the sticker, and
 * losing focus clears it.
 */
package photo.editor.ui;

import android.view.View;

public final class TextFocusListener implements View.OnFocusChangeListener {
    public final TextEditFragment fragment;

    public TextFocusListener(TextEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean b) {
        TextEditFragment.setEditing(this.fragment, b);
    }
}
