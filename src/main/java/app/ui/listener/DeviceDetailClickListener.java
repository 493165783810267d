/*
 * Debounced click handler that passes each click getting through the debounce to
 * DeviceDetailActivity.onViewClicked with the clicked view. The binding is stored alongside but is
 * not read here.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.DeviceDetailActivity;
import com.solravo.alralin_devia.ui.DeviceDetailActivity_ViewBinding;

public class DeviceDetailClickListener extends DebouncingOnClickListener {
  public final DeviceDetailActivity_ViewBinding binding;
  public final DeviceDetailActivity activity;

  public DeviceDetailClickListener(DeviceDetailActivity_ViewBinding binding,
      DeviceDetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
