/*
 * Watches the width field of the custom print screen and, together with the current height,
 * rebuilds the corner-radius choices in the spinner. Input still being typed is ignored. A size
 * over 1000, or a width near the activity's maximum, shows a warning. Only a valid size with a
 * short side of at least 4 refreshes cut size and preview.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.ui.PrintActivityCustom;

public class PrintSizeWatcher implements TextWatcher {
  public final PrintActivityCustom activity;

  public PrintSizeWatcher(PrintActivityCustom activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    String width = s.toString().trim();
    String height = PrintActivityCustom.getHeightEdit(activity).getText().toString().trim();
    // Empty text or text ending in a dot, such as "12.", counts as still being typed. Skipping
    // empty text also keeps parseFloat below from receiving an empty string.
    if (TextUtils.isEmpty(width) || TextUtils.isEmpty(height)||width.endsWith(".")||height.endsWith(".")) {
      return;
    }

    // The flag is set before the range checks, so even a size rejected below counts as an edit.
    PrintActivityCustom.setChanged(activity, true);

    float widthFF = Float.parseFloat(width);
    float heightFF = Float.parseFloat(height);

    float min = Math.min(widthFF, heightFF);
    // Over 1000 only warns and returns, leaving the previous radius list in place.
    if (widthFF > 1000 || heightFF > 1000) {
      ToastUtils.showShort(activity.getString(R.string.u_custom_msg_maxwidth));
      return;
    }
    // A width of max minus 2 or more shrinks the list to the single 0.0 choice and also warns. Cut
    // size and preview are not refreshed on this path.
    if (widthFF >= PrintActivityCustom.getMaxWidth(activity) - 2) {
      activity.radiusAdapter.clear();
      activity.radiusAdapter.add("0.0");
      PrintActivityCustom.getRadiusSpinner(activity).setSelection(0);
      ToastUtils.showShort(activity.getString(R.string.u_custom_msg_maxwidth));
      activity.radiusAdapter.notifyDataSetChanged();
      return;
    }
    if (min >= 4) {
      // 圆角可选值：0 到短边一半，步长 1
      activity.radiusAdapter.clear();
      // Example: 9 by 5 gives min 5 and v 2.5. The loop adds 0.0, 1.0 and 2.0, and the check below
      // appends 2.5.
      float v = min / 2.0f;
      float v2 = 0;
      while (v2 <= v) {
        activity.radiusAdapter.add(v2 + "");
        v2 += 1;
      }

      // The half is appended only when it has a fraction; a whole half such as 3.0 is already
      // added by the loop.
      if (v > (int) v) {
        activity.radiusAdapter.add(v + "");
      }

      // The selection goes back to the first entry, 0.0, before the cut size and preview are
      // recomputed.
      PrintActivityCustom.getRadiusSpinner(activity).setSelection(0);
      activity.radiusAdapter.notifyDataSetChanged();
      PrintActivityCustom.updateCutSize(activity);
      PrintActivityCustom.updatePreview(activity);
    } else {
      // A short side under 4 offers only 0.0 and leaves cut size and preview as they were.
      activity.radiusAdapter.clear();
      activity.radiusAdapter.add("0.0");
      PrintActivityCustom.getRadiusSpinner(activity).setSelection(0);
      activity.radiusAdapter.notifyDataSetChanged();
    }
  }
}
