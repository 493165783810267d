/*
 * Debounced click handler for one bound view on the parameter screen. It sends each accepted click
 * to the fragment's onViewClicked, and the ButterKnife base class drops rapid repeat taps before
 * doClick.
 */
package app.fragment.callback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.fragment.ParamFragment2;
import com.solravo.alralin_devia.fragment.ParamFragment2_ViewBinding;

public class ParamFragmentClickListener3 extends DebouncingOnClickListener {
    public final ParamFragment2_ViewBinding binding;
    public final ParamFragment2 fragment;

    public ParamFragmentClickListener3(ParamFragment2_ViewBinding binding, ParamFragment2 fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
