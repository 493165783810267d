/*
 * Routes debounced clicks to PcPrentActivity.onViewClicked; DebouncingOnClickListener reaches
 * doClick only for accepted clicks, and the activity picks the action. The binding is only stored
 * by this class.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.PcPrentActivity;
import com.solravo.alralin_devia.ui.PcPrentActivity_ViewBinding;

public class PcPrentViewClickListener extends DebouncingOnClickListener {
    public final PcPrentActivity activity;
    public final PcPrentActivity_ViewBinding binding;
    public PcPrentViewClickListener(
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
