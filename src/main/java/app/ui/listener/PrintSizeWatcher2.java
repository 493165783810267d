/*
 * Watches the height field of the custom print screen and, together with the current width,
 * rebuilds the corner-radius choices in the spinner. It follows the same rules as the width
 * watcher. Input still being typed is ignored, sizes over 1000 or a width near the maximum warn,
 * and a valid size with a short side of at least 4 refreshes cut size and preview.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.ui.PrintActivityCustom;

public class PrintSizeWatcher2 implements TextWatcher {
  public final PrintActivityCustom activity;

  public PrintSizeWatcher2(PrintActivityCustom activity) {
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
    String height = s.toString().trim();
    String width = PrintActivityCustom.getWidthEdit(activity).getText().toString().trim();
    // Empty text or text ending in a dot is treated as still being typed. This also keeps
    // parseFloat from receiving an empty string.
    if (TextUtils.isEmpty(width) || TextUtils.isEmpty(height) || width.endsWith(".") || height.endsWith(".")) {
      return;
    }

    // The flag is set before the range checks, so a rejected height still marks the print as
    // changed.
    PrintActivityCustom.setChanged(activity, true);

    float widthFF = Float.parseFloat(width);
    float heightFF = Float.parseFloat(height);

    float min = Math.min(widthFF, heightFF);
    if (widthFF > 1000 || heightFF > 1000) {
      ToastUtils.showShort(activity.getString(R.string.u_custom_msg_maxwidth));
      return;
    }
    // Only the width is compared with the maximum here, even though this watcher fires on height
    // edits. At max minus 2 or more, only 0.0 is offered.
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
      // min is a float, so min / 2 keeps the fraction. Example: 7 by 10 gives v 3.5, the loop adds
      // 0.0 to 3.0 and the check below adds 3.5.
      float v = min / 2;
      float index = 0;
      while (index <= v) {
        activity.radiusAdapter.add(index + "");
        index += 1;
      }

      // A whole half is already covered by the loop, so only a fractional half is appended.
      if (v > (int) v) {
        activity.radiusAdapter.add(v + "");
      }

      PrintActivityCustom.getRadiusSpinner(activity).setSelection(0);
      activity.radiusAdapter.notifyDataSetChanged();
      PrintActivityCustom.updateCutSize(activity);
      PrintActivityCustom.updatePreview(activity);
    } else {
      // A short side under 4 offers only 0.0 and does not refresh cut size or preview.
      activity.radiusAdapter.clear();
      activity.radiusAdapter.add("0.0");
      PrintActivityCustom.getRadiusSpinner(activity).setSelection(0);
      activity.radiusAdapter.notifyDataSetChanged();
    }
  }
}
