/*
 * Hands each click that passes ButterKnife's debounce to PcPrentActivity.onViewClicked, so rapid
 * repeat taps are filtered before the activity sees them. The stored binding is not read by this
 * class.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.PcPrentActivity;
import com.solravo.alralin_devia.ui.PcPrentActivity_ViewBinding;

public class PcPrentViewClickDispatcher extends DebouncingOnClickListener {
    public final PcPrentActivity activity;
    public final PcPrentActivity_ViewBinding binding;
    public PcPrentViewClickDispatcher(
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
