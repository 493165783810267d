/*
 * Forwards a tap to StickerFragment.openPicker, which checks the camera permission before opening
 * the image picker.
 */
package photo.editor.ui;

import android.view.View;

public final class OpenPickerClickListener implements View.OnClickListener {
    public final StickerFragment fragment;

    public OpenPickerClickListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.openPicker();
    }
}
