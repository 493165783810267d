/*
 * Debounced click adapter for PcPrentActivity: each click that DebouncingOnClickListener accepts
 * goes to onViewClicked, which decides what the view does. The binding field is kept without being
 * used here.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.PcPrentActivity;
import com.solravo.alralin_devia.ui.PcPrentActivity_ViewBinding;

public class PcPrentViewClickCallback extends DebouncingOnClickListener {
    public final PcPrentActivity activity;
    public final PcPrentActivity_ViewBinding binding;
    public PcPrentViewClickCallback(
            PcPrentActivity_ViewBinding binding,
            PcPrentActivity activity
    ) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
