package app.device;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a number field to one decimal point and at most the given count of digits after it (two
 * by default); any other character is left to the field's input type.
 */
public class DecimalInputFilter implements InputFilter {
    private final int decimals;

    public DecimalInputFilter() {
        this(2);
    }

    public DecimalInputFilter(int decimals) {
        this.decimals = decimals;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would read after the edit, so pasted and replacing edits are
        // checked too.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int point = result.indexOf('.');
        // With no point, any count of digits passes. With the default of two, "1.25" is kept,
        // while "1.255" and "1.2.5" are refused.
        if (point < 0) {
            return null;
        }
        if (result.indexOf('.', point + 1) >= 0 || result.length() - point - 1 > decimals) {
            // Refuse the change: an empty replacement for typed text, the old text for a deletion.
            return end > start ? "" : dest.subSequence(dstart, dend);
        }
        return null;
    }
}
