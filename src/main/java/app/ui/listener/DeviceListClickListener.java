/*
 * A Butter Knife debounced click handler that passes each click it accepts to
 * DeviceListOrSearchActivity.onViewClicked, with the clicked view, so the activity can tell which
 * control fired.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.DeviceListOrSearchActivity;
import com.solravo.alralin_devia.ui.DeviceListOrSearchActivity_ViewBinding;

public class DeviceListClickListener extends DebouncingOnClickListener {
    public final DeviceListOrSearchActivity_ViewBinding viewBinding;
    public final DeviceListOrSearchActivity activity;

    public DeviceListClickListener(DeviceListOrSearchActivity_ViewBinding binding, DeviceListOrSearchActivity act) {
        this.viewBinding = binding;
        this.activity = act;
    }

    /**
     * DebouncingOnClickListener calls doClick only for clicks it lets through, so quick repeats
     * never reach the activity.
     */
    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
