/*
 * Click listener that hands each click on to MainActivity.onViewClicked with the clicked view,
 * while its ButterKnife base class ignores repeat clicks that arrive in quick succession.
 */
package app.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.MainActivity;
import com.solravo.alralin_devia.MainActivity_ViewBinding;

public class ViewBindingClickListener extends DebouncingOnClickListener {
  public final MainActivity_ViewBinding binding;
  public final MainActivity activity;

  public ViewBindingClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
