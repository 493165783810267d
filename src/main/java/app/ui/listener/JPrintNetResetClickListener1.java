/*
 * Passes debounced clicks on JPrintNetResetActivity views to onViewClicked, which branches on the
 * view to act. ButterKnife's base class drops quick repeat clicks, and the binding reference is
 * kept but not used.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.JPrintNetResetActivity;
import com.solravo.alralin_devia.ui.JPrintNetResetActivity_ViewBinding;

/**
 * @file       JPrintNetResetClickListener1.java
 * @brief      打印机网络重置界面点击监听
 */
public class JPrintNetResetClickListener1 extends DebouncingOnClickListener {
    public final JPrintNetResetActivity_ViewBinding binding;
    public final JPrintNetResetActivity activity;

    public JPrintNetResetClickListener1(JPrintNetResetActivity_ViewBinding binding, JPrintNetResetActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
