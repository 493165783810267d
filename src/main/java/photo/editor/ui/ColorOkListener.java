/*
 * Handles the OK button of the text color dialog. It pushes the picker's current color into the
 * owning TextEditFragment, which updates the swatch and the sticker text color, then closes the
 * dialog.
 */
package photo.editor.ui;

import android.view.View;

public final class ColorOkListener implements View.OnClickListener {
    /**
     * The listener that installed this one. Only its fragment field is read.
     */
    public final TextEditFragment.ColorButtonListener owner;

    public ColorOkListener(TextEditFragment.ColorButtonListener colorButtonListener) {
        this.owner = colorButtonListener;
    }

    @Override
    public final void onClick(View view) {
        TextEditFragment.applyColorTo(this.owner.fragment, TextEditFragment.getColorPicker(this.owner.fragment).getColor());
        TextEditFragment.getColorPicker(this.owner.fragment).dismiss();
    }
}
