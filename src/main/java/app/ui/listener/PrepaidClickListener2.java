/*
 * Forwards debounced clicks from views bound by PrepaidActivity_ViewBinding to
 * PrepaidActivity.onViewClicked, which receives the clicked view.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.PrepaidActivity;
import com.solravo.alralin_devia.ui.PrepaidActivity_ViewBinding;

/**
 * 预付费点击监听器
 */
public class PrepaidClickListener2 extends DebouncingOnClickListener {

    /**
     * 预付费开通界面 ViewBinding
     */
    public final PrepaidActivity_ViewBinding binding;

    /**
     * 预付费开通界面 Activity
     */
    public final PrepaidActivity activity;

    /**
     * 构造方法
     * @param binding ViewBinding
     * @param activity Activity
     */
    public PrepaidClickListener2(final PrepaidActivity_ViewBinding binding,
                                 final PrepaidActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The ButterKnife base class calls this only for clicks that pass its debounce, so a fast
        // repeat tap does not reach onViewClicked twice.
        activity.onViewClicked(view);
    }
}
