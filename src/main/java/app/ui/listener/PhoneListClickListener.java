package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.PhoneListActivity;
import com.solravo.alralin_devia.ui.PhoneListActivity_ViewBinding;

/**
 * Debounced view click handler: every click the base class accepts goes to the activity's
 * onViewClicked with the same view, so the activity decides what each view does.
 */
public class PhoneListClickListener extends DebouncingOnClickListener {
    public final PhoneListActivity_ViewBinding binding;
    public final PhoneListActivity activity;

    public PhoneListClickListener(PhoneListActivity_ViewBinding binding, PhoneListActivity activity) {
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
