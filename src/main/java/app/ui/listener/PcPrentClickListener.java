/*
 * Debounced click listener created by the ButterKnife view binding for the PC print screen; each
 * accepted click goes with its view to the activity's onViewClicked.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.PcPrentActivity;
import com.solravo.alralin_devia.ui.PcPrentActivity_ViewBinding;

public class PcPrentClickListener extends DebouncingOnClickListener {
    public final PcPrentActivity_ViewBinding binding;
    public final PcPrentActivity activity;

    public PcPrentClickListener(PcPrentActivity_ViewBinding binding, PcPrentActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
