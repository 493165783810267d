/*
 * Debounced view click handler: every click the base class accepts goes to the activity's
 * onViewClicked with the same view, so the activity decides what each view does.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.CanonPrintActivity;
import com.solravo.alralin_devia.ui.CanonPrintActivity_ViewBinding;

public class CanonViewClickListenerF extends DebouncingOnClickListener {
    public final CanonPrintActivity_ViewBinding binding;
    public final CanonPrintActivity activity;

    public CanonViewClickListenerF(CanonPrintActivity_ViewBinding binding, CanonPrintActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * The Butter Knife base class calls this from onClick only while clicks are enabled, so quick
     * repeat taps are dropped before they get here.
     */
    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
