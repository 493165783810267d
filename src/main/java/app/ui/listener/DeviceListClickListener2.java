/*
 * A Butter Knife debounced click handler that sends each accepted click, with its view, to
 * DeviceListOrSearchActivity.onViewClicked, where the activity decides what to do from the view.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.DeviceListOrSearchActivity;
import com.solravo.alralin_devia.ui.DeviceListOrSearchActivity_ViewBinding;

public class DeviceListClickListener2 extends DebouncingOnClickListener {
    public final DeviceListOrSearchActivity_ViewBinding viewBinding;
    public final DeviceListOrSearchActivity activity;

    public DeviceListClickListener2(DeviceListOrSearchActivity_ViewBinding binding, DeviceListOrSearchActivity act) {
        this.viewBinding = binding;
        this.activity = act;
    }

    /**
     * Clicks the debouncing base rejects never reach this method, so the activity sees at most one
     * of a quick burst.
     */
    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
