/*
 * Debounced click handler that passes each click getting through the debounce to
 * UvPrintActivity.onViewClicked with the clicked view. The binding is stored but not read here.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.UvPrintActivity;
import com.solravo.alralin_devia.ui.UvPrintActivity_ViewBinding;

public class UvPrintClickListener5 extends DebouncingOnClickListener {
  public final UvPrintActivity_ViewBinding binding;
  public final UvPrintActivity activity;

  public UvPrintClickListener5(UvPrintActivity_ViewBinding binding, UvPrintActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
