/*
 * Debounced listener used by the mine fragment's view binding. Every click that gets past the
 * debounce is delegated, with its view, to the fragment's onViewClicked, so all the behaviour sits
 * in the fragment.
 */
package app.fragment.callback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.fragment.MineFragment;
import com.solravo.alralin_devia.fragment.MineFragment_ViewBinding;

public class MineViewClickListener4 extends DebouncingOnClickListener {
    public final MineFragment_ViewBinding binding;
    public final MineFragment fragment;

    public MineViewClickListener4(MineFragment_ViewBinding binding, MineFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // Quick repeat clicks are dropped by the superclass before this point.
        fragment.onViewClicked(view);
    }
}
