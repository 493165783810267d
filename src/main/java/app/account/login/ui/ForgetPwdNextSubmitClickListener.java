/*
 * Forwards a debounced click on the second reset screen's submit control to
 * ForgetPwdNextActivity.onViewClicked(). Taps that come before ButterKnife's debounce resets are
 * dropped, so one quick series of taps sends one submit.
 */
package app.account.login.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.login.ui.ForgetPwdNextActivity;
import com.solravo.login.ui.ForgetPwdNextActivity_ViewBinding;

/**
 * Forwards debounced clicks on the bound view to the screen's click handler.
 */
public class ForgetPwdNextSubmitClickListener extends DebouncingOnClickListener {
    public final ForgetPwdNextActivity_ViewBinding binding;
    public final ForgetPwdNextActivity activity;

    public ForgetPwdNextSubmitClickListener(ForgetPwdNextActivity_ViewBinding binding, ForgetPwdNextActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // No view is passed, because this handler takes no argument and serves only this one
        // control.
        activity.onViewClicked();
    }
}
