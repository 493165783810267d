/*
 * Forwards clicks from EpsonSettingActivity views to its onViewClicked, which decides what each
 * view does. ButterKnife's DebouncingOnClickListener invokes doClick only for clicks not dropped
 * as rapid repeats, and the binding field is not read here.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.EpsonSettingActivity;
import com.solravo.alralin_devia.ui.EpsonSettingActivity_ViewBinding;

/**
 * @file       EpsonSettingClickListener.java
 * @brief      Epson设置界面点击事件监听
 */
public class EpsonSettingClickListener extends DebouncingOnClickListener {
    public final EpsonSettingActivity_ViewBinding binding;
    public final EpsonSettingActivity activity;

    public EpsonSettingClickListener(EpsonSettingActivity_ViewBinding binding, EpsonSettingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
