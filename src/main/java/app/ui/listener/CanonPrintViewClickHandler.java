/*
 * Debounced click adapter: ButterKnife's DebouncingOnClickListener calls doClick for accepted
 * clicks, and each one is handed to CanonPrintActivity.onViewClicked, which decides what the view
 * does. The stored binding is not used here.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.CanonPrintActivity;
import com.solravo.alralin_devia.ui.CanonPrintActivity_ViewBinding;

public class CanonPrintViewClickHandler extends DebouncingOnClickListener {
    public final CanonPrintActivity activity;
    public final CanonPrintActivity_ViewBinding binding;
    public CanonPrintViewClickHandler(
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
