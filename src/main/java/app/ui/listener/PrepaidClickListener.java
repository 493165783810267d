/*
 * Debounced click handler that passes each click getting through the debounce to
 * PrepaidActivity.onViewClicked with the clicked view. The binding is stored but not read here.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.PrepaidActivity;
import com.solravo.alralin_devia.ui.PrepaidActivity_ViewBinding;

public class PrepaidClickListener extends DebouncingOnClickListener {
  public final PrepaidActivity_ViewBinding binding;
  public final PrepaidActivity activity;

  public PrepaidClickListener(PrepaidActivity_ViewBinding binding, PrepaidActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
