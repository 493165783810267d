/*
 * A Butter Knife debounced click handler that passes each accepted click to
 * JPrintConfigActivity.onViewClicked, along with the view, so the activity can branch on the
 * control.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.JPrintConfigActivity;
import com.solravo.alralin_devia.ui.JPrintConfigActivity_ViewBinding;

public class JPrintConfigClickListener extends DebouncingOnClickListener {
    public final JPrintConfigActivity_ViewBinding viewBinding;
    public final JPrintConfigActivity activity;

    public JPrintConfigClickListener(JPrintConfigActivity_ViewBinding binding, JPrintConfigActivity act) {
        this.viewBinding = binding;
        this.activity = act;
    }

    /**
     * The debouncing base class drops quick repeat taps before this method is called.
     */
    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
