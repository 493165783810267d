/*
 * A second debounced click handler for the login screen. Butter Knife's base filters rapid repeat
 * clicks, and doClick hands each accepted click to LoginActivity.onViewClicked together with the
 * view that was clicked.
 */
package app.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.LoginActivity;
import com.solravo.alralin_devia.LoginActivity_ViewBinding;

public class LoginClickListenerAlt extends DebouncingOnClickListener {
    public final LoginActivity_ViewBinding binding;
    public final LoginActivity activity;

    public LoginClickListenerAlt(LoginActivity_ViewBinding loginActivity_ViewBinding, LoginActivity loginActivity) {
        this.binding = loginActivity_ViewBinding;
        this.activity = loginActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
