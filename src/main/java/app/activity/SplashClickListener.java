/*
 * Debounced click handler for the splash screen's bound views. Butter Knife's base drops clicks
 * that arrive too quickly after another, and doClick passes each accepted click and its view to
 * SplashActivity.onViewClicked.
 */
package app.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.SplashActivity;
import com.solravo.alralin_devia.SplashActivity_ViewBinding;

public class SplashClickListener extends DebouncingOnClickListener {
    public final SplashActivity_ViewBinding binding;
    public final SplashActivity activity;

    public SplashClickListener(SplashActivity_ViewBinding splashActivity_ViewBinding, SplashActivity splashActivity) {
        this.binding = splashActivity_ViewBinding;
        this.activity = splashActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
