/*
 * Debounced click listener created for the home fragment's view binding. Each click that passes
 * the debounce is handed unchanged to the fragment's onViewClicked, so all click handling lives in
 * the fragment.
 */
package app.fragment.callback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.fragment.HomeFragment;
import com.solravo.alralin_devia.fragment.HomeFragment_ViewBinding;

public class HomeFragmentClick extends DebouncingOnClickListener {
    public final HomeFragment_ViewBinding binding;
    public final HomeFragment fragment;

    public HomeFragmentClick(HomeFragment_ViewBinding binding, HomeFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
