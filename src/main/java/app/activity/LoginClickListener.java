/*
 * Click handler built with the login screen's view binding. Butter Knife's debouncing base drops
 * rapid repeat clicks and passes each accepted one through doClick to LoginActivity.onViewClicked,
 * with the clicked view unchanged.
 */
package app.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.LoginActivity;
import com.solravo.alralin_devia.LoginActivity_ViewBinding;

public class LoginClickListener extends DebouncingOnClickListener {
    public final LoginActivity_ViewBinding binding;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity_ViewBinding loginActivity_ViewBinding, LoginActivity loginActivity) {
        this.binding = loginActivity_ViewBinding;
        this.activity = loginActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
