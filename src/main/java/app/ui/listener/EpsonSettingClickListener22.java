/*
 * Debounced click listener created by the ButterKnife view binding; each click it accepts is
 * forwarded with its view to the Epson settings activity's onViewClicked.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.EpsonSettingActivity;
import com.solravo.alralin_devia.ui.EpsonSettingActivity_ViewBinding;

public class EpsonSettingClickListener22 extends DebouncingOnClickListener {
    public final EpsonSettingActivity_ViewBinding binding;
    public final EpsonSettingActivity activity;

    public EpsonSettingClickListener22(EpsonSettingActivity_ViewBinding binding, EpsonSettingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is passed on unchanged, so onViewClicked itself must tell the bound
        // controls apart.
        this.activity.onViewClicked(view);
    }
}
