/*
 * Reacts to a font choice in the text panel's spinner. It restyles the selected row label, hides
 * the keyboard, drops focus from the text field and applies the chosen Typeface to both the input
 * field and the shared sticker view.
 */
package photo.editor.ui;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cut.cutjni.R;

public final class FontSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final TextEditFragment fragment;

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }

    public FontSpinnerListener(TextEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // A null row view skips only the label styling. The font is still applied.
        if (view != null) {
            TextView textView = (TextView) view;
            textView.setTextColor(this.fragment.getResources().getColor(R.color.white));
            textView.setTextSize(14.0f);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        this.fragment.hideKeyboard();
        // Clearing focus fires TextFocusListener with false, which turns editing off. Text changes
        // are then no longer copied to the sticker.
        TextEditFragment.getTextInput(this.fragment).clearFocus();
        // Falls back to the default typeface when the list is null or too short. FontLoadTask
        // fills the list in the background, so picking position 1 before the asset font has been
        // added yields the default typeface.
        Typeface defaultFromStyle = (TextEditFragment.getFontList(this.fragment) == null || TextEditFragment.getFontList(this.fragment).size() <= i) ? Typeface.defaultFromStyle(0) : (Typeface) TextEditFragment.getFontList(this.fragment).get(i);
        // Positions 0 to 4 all apply the same typeface. A position of 5 or more matches no branch
        // and leaves the current font unchanged.
        if (i == 0) {
            TextEditFragment.getTextInput(this.fragment).setTypeface(defaultFromStyle);
            TextEditFragment.getStickerView(this.fragment).setTextTypeface(defaultFromStyle);
        } else if (1 == i) {
            TextEditFragment.getTextInput(this.fragment).setTypeface(defaultFromStyle);
            TextEditFragment.getStickerView(this.fragment).setTextTypeface(defaultFromStyle);
        } else if (2 == i) {
            TextEditFragment.getTextInput(this.fragment).setTypeface(defaultFromStyle);
            TextEditFragment.getStickerView(this.fragment).setTextTypeface(defaultFromStyle);
        } else if (3 == i) {
            TextEditFragment.getTextInput(this.fragment).setTypeface(defaultFromStyle);
            TextEditFragment.getStickerView(this.fragment).setTextTypeface(defaultFromStyle);
        } else if (4 == i) {
            TextEditFragment.getTextInput(this.fragment).setTypeface(defaultFromStyle);
            TextEditFragment.getStickerView(this.fragment).setTextTypeface(defaultFromStyle);
        }
    }
}
