/*
 * Passes clicks on the mine screen's bound views to the fragment's onViewClicked. The ButterKnife
 * base class debounces clicks, so quick repeat taps are dropped before they reach doClick.
 */
package app.fragment.callback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.fragment.MineFragment;
import com.solravo.alralin_devia.fragment.MineFragment_ViewBinding;

public class MineClickListener extends DebouncingOnClickListener {
    public final MineFragment_ViewBinding binding;
    public final MineFragment fragment;

    public MineClickListener(MineFragment_ViewBinding binding, MineFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
