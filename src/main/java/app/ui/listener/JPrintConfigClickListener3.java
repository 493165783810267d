/*
 * A Butter Knife DebouncingOnClickListener that sends each click it accepts to
 * JPrintConfigActivity.onViewClicked, passing the view so the activity knows which control fired.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.JPrintConfigActivity;
import com.solravo.alralin_devia.ui.JPrintConfigActivity_ViewBinding;

public class JPrintConfigClickListener3 extends DebouncingOnClickListener {
    public final JPrintConfigActivity_ViewBinding viewBinding;
    public final JPrintConfigActivity activity;

    public JPrintConfigClickListener3(JPrintConfigActivity_ViewBinding binding, JPrintConfigActivity act) {
        this.viewBinding = binding;
        this.activity = act;
    }

    /**
     * Only clicks let through by the debouncing base reach this method, so rapid repeats are
     * ignored.
     */
    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
