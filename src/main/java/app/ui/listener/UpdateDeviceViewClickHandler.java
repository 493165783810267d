/*
 * Debounced click adapter: each click that DebouncingOnClickListener accepts goes to
 * UpdateDeviceActivity.onClick, where the action for the view is chosen. The binding field is only
 * kept, not used by this class.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.UpdateDeviceActivity;
import com.solravo.alralin_devia.ui.UpdateDeviceActivity_ViewBinding;

public class UpdateDeviceViewClickHandler extends DebouncingOnClickListener {
    public final UpdateDeviceActivity activity;
    public final UpdateDeviceActivity_ViewBinding binding;
    public UpdateDeviceViewClickHandler(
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
