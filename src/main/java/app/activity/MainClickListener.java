/*
 * Debounced click handler for the main screen's bound views. Butter Knife's base ignores rapid
 * repeats, and doClick forwards each accepted click, with its view, to MainActivity.onViewClicked
 * for handling there.
 */
package app.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.MainActivity;
import com.solravo.alralin_devia.MainActivity_ViewBinding;

public class MainClickListener extends DebouncingOnClickListener {
    public final MainActivity_ViewBinding binding;
    public final MainActivity activity;

    public MainClickListener(MainActivity_ViewBinding mainActivity_ViewBinding, MainActivity mainActivity) {
        this.binding = mainActivity_ViewBinding;
        this.activity = mainActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
