/*
 * Debounced click handler that passes each click getting through the debounce to
 * JPrintActivity.onViewClicked with the clicked view. The binding is stored but not read here.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.JPrintActivity;
import com.solravo.alralin_devia.ui.JPrintActivity_ViewBinding;

public class JPrintClickListener4 extends DebouncingOnClickListener {
  public final JPrintActivity_ViewBinding binding;
  public final JPrintActivity activity;

  public JPrintClickListener4(JPrintActivity_ViewBinding binding, JPrintActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
