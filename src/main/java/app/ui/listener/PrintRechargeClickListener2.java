/*
 * Passes each debounced click on a PrintRechargeActivity view to the activity's onViewClicked,
 * which selects the action from the view. The ButterKnife base class filters rapid repeat clicks,
 * and the binding reference is kept but never used here.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.PrintRechargeActivity;
import com.solravo.alralin_devia.ui.PrintRechargeActivity_ViewBinding;

/**
 * @file       PrintRechargeClickListener2.java
 * @brief      打印充值界面点击监听
 */
public class PrintRechargeClickListener2 extends DebouncingOnClickListener {
    public final PrintRechargeActivity_ViewBinding binding;
    public final PrintRechargeActivity activity;

    public PrintRechargeClickListener2(PrintRechargeActivity_ViewBinding binding, PrintRechargeActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
