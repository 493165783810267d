/*
 * Forwards clicks that pass ButterKnife's debounce to UpdateDeviceActivity.onClick, which decides
 * what the clicked view does. DebouncingOnClickListener filters rapid repeats before doClick runs.
 * The binding is stored but not read here.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.UpdateDeviceActivity;
import com.solravo.alralin_devia.ui.UpdateDeviceActivity_ViewBinding;

public class UpdateDeviceViewClickCallback extends DebouncingOnClickListener {
    public final UpdateDeviceActivity activity;
    public final UpdateDeviceActivity_ViewBinding binding;
    public UpdateDeviceViewClickCallback(
            UpdateDeviceActivity_ViewBinding binding,
            UpdateDeviceActivity activity
    ) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
