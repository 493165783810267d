/*
 * Forwards clicks from RechargeActivity views to onViewClicked, where the activity decides the
 * action by view. ButterKnife's debouncing base class calls doClick only for clicks that are not
 * rapid repeats.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.RechargeActivity;
import com.solravo.alralin_devia.ui.RechargeActivity_ViewBinding;

/**
 * @file       RechargeClickListener1.java
 * @brief      充值界面点击事件监听
 */
public class RechargeClickListener1 extends DebouncingOnClickListener {
    public final RechargeActivity_ViewBinding binding;
    public final RechargeActivity activity;

    public RechargeClickListener1(RechargeActivity_ViewBinding binding, RechargeActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
