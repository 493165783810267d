/*
 * Passes view clicks through ButterKnife's DebouncingOnClickListener to
 * PcPrentActivity.onViewClicked, where the action for each view is chosen. The binding reference
 * is held but unused here.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.PcPrentActivity;
import com.solravo.alralin_devia.ui.PcPrentActivity_ViewBinding;

public class PcPrentViewClickHandler extends DebouncingOnClickListener {
    public final PcPrentActivity activity;
    public final PcPrentActivity_ViewBinding binding;
    public PcPrentViewClickHandler(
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
