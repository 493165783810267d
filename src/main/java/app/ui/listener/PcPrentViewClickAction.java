/*
 * Forwards debounced clicks to PcPrentActivity.onViewClicked; ButterKnife's
 * DebouncingOnClickListener calls doClick only for clicks that pass its debounce. The binding is
 * stored but never read here.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.PcPrentActivity;
import com.solravo.alralin_devia.ui.PcPrentActivity_ViewBinding;

public class PcPrentViewClickAction extends DebouncingOnClickListener {
    public final PcPrentActivity activity;
    public final PcPrentActivity_ViewBinding binding;
    public PcPrentViewClickAction(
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
