/*
 * Passes view clicks to CanonPrintActivity.onViewClicked through ButterKnife's
 * DebouncingOnClickListener, which reaches doClick only for clicks that pass its debounce. The
 * binding is kept but not read here.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.CanonPrintActivity;
import com.solravo.alralin_devia.ui.CanonPrintActivity_ViewBinding;

public class CanonPrintViewClickCallback extends DebouncingOnClickListener {
    public final CanonPrintActivity activity;
    public final CanonPrintActivity_ViewBinding binding;
    public CanonPrintViewClickCallback(
            CanonPrintActivity_ViewBinding binding,
            CanonPrintActivity activity
    ) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
