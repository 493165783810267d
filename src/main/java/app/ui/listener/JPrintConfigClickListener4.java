/*
 * A debounced click handler that hands each accepted click, with its view, to
 * JPrintConfigActivity.onViewClicked, where the activity picks the action based on the view.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.JPrintConfigActivity;
import com.solravo.alralin_devia.ui.JPrintConfigActivity_ViewBinding;

public class JPrintConfigClickListener4 extends DebouncingOnClickListener {
    public final JPrintConfigActivity_ViewBinding viewBinding;
    public final JPrintConfigActivity activity;

    public JPrintConfigClickListener4(JPrintConfigActivity_ViewBinding binding, JPrintConfigActivity act) {
        this.viewBinding = binding;
        this.activity = act;
    }

    /**
     * The Butter Knife base class drops clicks that arrive too soon after an earlier one, before
     * this method runs.
     */
    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
