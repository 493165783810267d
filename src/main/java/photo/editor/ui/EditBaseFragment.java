/*
 * Common base for the editor's bottom panels. Each subclass reaches the host through the activity
 * field and implements returnToMain and activatePanel.
 */
package photo.editor.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity;

public abstract class EditBaseFragment extends Fragment {
    public EditImageActivity activity;

    public EditImageActivity getEditActivity() {
        if (this.activity == null) {
            // Filled lazily and then reused. The cast throws ClassCastException if the host is not
            // an EditImageActivity.
            this.activity = (EditImageActivity) getActivity();
        }
        return this.activity;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Fills the activity field before any subclass code after super.onActivityCreated reads
        // it.
        getEditActivity();
    }

    public abstract void returnToMain();

    public abstract void activatePanel();
}
