/*
 * Reacts to a print type chosen in a spinner. It styles the shown item as white, centred 14sp
 * text, remembers the position on the activity, stores that type's code under "PintType" and asks
 * the activity to redo its print layout.
 */
package printer.scan.editor;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cut.cutjni.R;
import com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity;

import app.base.common.util.PrefsHelper;

public class PrintTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    public final EditImageActivity activity;

    public PrintTypeSelectedListener(EditImageActivity act) {
        activity = act;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A null view skips only the styling; the choice is still stored.
        if (view != null) {
            TextView v = (TextView) view;
            v.setTextColor(activity.getResources().getColor(R.color.white));
            v.setGravity(Gravity.CENTER_HORIZONTAL);
            v.setTextSize(14.0f);
        }

        activity.printTypeIndex = position;
        // position must be a valid index into printTypeCodes.
        PrefsHelper.put("PintType", activity.printTypeCodes.get(position));
        EditImageActivity.updatePrintLayoutOf(activity);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
