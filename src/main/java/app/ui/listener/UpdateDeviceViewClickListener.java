/*
 * Hands debounced clicks to UpdateDeviceActivity.onClick; ButterKnife's DebouncingOnClickListener
 * reaches doClick only for accepted clicks, so rapid repeat taps are dropped. The stored binding
 * is never read here.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.UpdateDeviceActivity;
import com.solravo.alralin_devia.ui.UpdateDeviceActivity_ViewBinding;

public class UpdateDeviceViewClickListener  extends DebouncingOnClickListener {
    public final UpdateDeviceActivity activity;
    public final UpdateDeviceActivity_ViewBinding binding;
    public UpdateDeviceViewClickListener(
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
