/*
 * A Butter Knife debounced click handler that routes every accepted click and its view to
 * JPrintConfigActivity.onViewClicked, so the activity can tell which control fired.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.JPrintConfigActivity;
import com.solravo.alralin_devia.ui.JPrintConfigActivity_ViewBinding;

public class JPrintConfigClickListener5 extends DebouncingOnClickListener {
    public final JPrintConfigActivity_ViewBinding viewBinding;
    public final JPrintConfigActivity activity;

    public JPrintConfigClickListener5(JPrintConfigActivity_ViewBinding binding, JPrintConfigActivity act) {
        this.viewBinding = binding;
        this.activity = act;
    }

    /**
     * Fast repeat clicks are absorbed by the debouncing base and never reach onViewClicked.
     */
    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
