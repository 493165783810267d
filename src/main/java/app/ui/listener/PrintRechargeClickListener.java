/*
 * A Butter Knife debounced click handler that passes each accepted click and its view to
 * PrintRechargeActivity.onViewClicked, the activity's single place for deciding what a tap does.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.PrintRechargeActivity;
import com.solravo.alralin_devia.ui.PrintRechargeActivity_ViewBinding;

public class PrintRechargeClickListener extends DebouncingOnClickListener {
    public final PrintRechargeActivity_ViewBinding viewBinding;
    public final PrintRechargeActivity activity;

    public PrintRechargeClickListener(PrintRechargeActivity_ViewBinding binding, PrintRechargeActivity act) {
        this.viewBinding = binding;
        this.activity = act;
    }

    /**
     * Repeat taps inside the debounce window are dropped by the base class before this runs.
     */
    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
