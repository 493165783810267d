/*
 * Saves the print type picked in the parameter screen's spinner to preferences under
 * Print_Sel_Type, and colours the picked item's text white.
 */
package app.fragment.callback;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cut.cutjni.R;
import com.solravo.alralin_devia.fragment.ParamFragment2;

import app.base.common.util.PrefsHelper;

public class ParamSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ParamFragment2 fragment;

    public ParamSpinnerListener(ParamFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A null view skips only the recolouring; the value is still saved.
        if (view != null) {
            TextView tv = (TextView) view;
            tv.setTextColor(fragment.getResources().getColor(R.color.white));
        }

        // Position 0 stores 2 and position 1 stores 1. Any other position keeps the default and
        // stores 0.
        int mode = 0;
        switch (position) {
            case 0:
                mode = 2;
                break;
            case 1:
                mode = 1;
                break;
        }
        PrefsHelper.putInt("Print_Sel_Type", mode);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // No action
    }
}
