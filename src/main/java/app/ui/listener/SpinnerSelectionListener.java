/*
 * Selection handler for the corner-radius spinner on the custom print screen. It styles the
 * selected row's view when one is given, then marks the print as changed. It dismisses the
 * keyboard, removes focus from both size fields and recomputes cut size and preview.
 */
package app.ui.listener;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cut.cutjni.R;
import com.solravo.alralin_devia.ui.PrintActivityCustom;

public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
  public final PrintActivityCustom activity;

  public SpinnerSelectionListener(PrintActivityCustom activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    //设置list集合显示的形式
    if (view != null) {
      //将list中的item布局设置成TextView，并将背景设置成白色
      TextView tv = (TextView) view;
      tv.setBackgroundColor(Color.WHITE);
      //设置list中item文字颜色
      tv.setTextColor(activity.getResources().getColor(R.color.black));
      tv.setTextSize(12f);
      tv.setGravity(Gravity.CENTER_HORIZONTAL);
    }
    // This also runs for the setSelection(0) calls made by the size watchers, so rebuilding the
    // list marks the print as changed.
    PrintActivityCustom.setChanged(activity, true);
    activity.hideKeyboard();
    // Focus leaves both size fields before recomputing, so the preview follows the chosen radius.
    PrintActivityCustom.getWidthEdit(activity).clearFocus();
    PrintActivityCustom.getHeightEdit(activity).clearFocus();
    PrintActivityCustom.updateCutSize(activity);
    PrintActivityCustom.updatePreview(activity);
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {

  }
}
