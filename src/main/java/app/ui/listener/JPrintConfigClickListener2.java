/*
 * A debounced click handler from Butter Knife that forwards every accepted click and its view to
 * JPrintConfigActivity.onViewClicked, the activity's single click entry point.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.JPrintConfigActivity;
import com.solravo.alralin_devia.ui.JPrintConfigActivity_ViewBinding;

public class JPrintConfigClickListener2 extends DebouncingOnClickListener {
    public final JPrintConfigActivity_ViewBinding viewBinding;
    public final JPrintConfigActivity activity;

    public JPrintConfigClickListener2(JPrintConfigActivity_ViewBinding binding, JPrintConfigActivity act) {
        this.viewBinding = binding;
        this.activity = act;
    }

    /**
     * Repeat taps inside the debounce window are filtered out before they reach this method.
     */
    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
