/*
 * Forwards a debounced click from the bound view to ForgetPwdActivity.onViewClicked(View). Extra
 * taps before ButterKnife's debounce resets are dropped, so one tap gives one call.
 */
package app.account.login.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.login.ui.ForgetPwdActivity;
import com.solravo.login.ui.ForgetPwdActivity_ViewBinding;

/**
 * Forwards debounced clicks on the bound view to the screen's click handler.
 */
public class ForgetPwdCheckClickListener extends DebouncingOnClickListener {
    /**
     * Kept with the activity so the listener belongs to one binding of one screen.
     */
    public final ForgetPwdActivity_ViewBinding binding;
    public final ForgetPwdActivity activity;

    public ForgetPwdCheckClickListener(ForgetPwdActivity_ViewBinding binding, ForgetPwdActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is passed on because ForgetPwdSubmitClickListener calls the same
        // handler, which tells the controls apart by the view.
        activity.onViewClicked(view);
    }
}
