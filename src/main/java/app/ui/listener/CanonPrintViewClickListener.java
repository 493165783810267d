/*
 * Forwards each debounced click to CanonPrintActivity.onViewClicked; DebouncingOnClickListener
 * filters rapid repeat taps before doClick runs. The binding field is only stored, and the
 * activity chooses the action for the clicked view.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.CanonPrintActivity;
import com.solravo.alralin_devia.ui.CanonPrintActivity_ViewBinding;

public class CanonPrintViewClickListener extends DebouncingOnClickListener {
    public final CanonPrintActivity activity;
    public final CanonPrintActivity_ViewBinding binding;
    public CanonPrintViewClickListener(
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
