/*
 * Forwards debounced clicks from views bound by UvPrintActivity_ViewBinding to
 * UvPrintActivity.onViewClicked, which receives the clicked view and decides what to do.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.UvPrintActivity;
import com.solravo.alralin_devia.ui.UvPrintActivity_ViewBinding;

/**
 * UV打印绑定点击事件监听器
 */
public class UvPrintBindingClickListener extends DebouncingOnClickListener {

    /**
     * UV打印视图绑定
     */
    public final UvPrintActivity_ViewBinding binding;

    /**
     * UV打印Activity实例
     */
    public final UvPrintActivity activity;

    /**
     * 构造方法
     *
     * @param binding  UV打印视图绑定
     * @param activity UV打印Activity实例
     */
    public UvPrintBindingClickListener(final UvPrintActivity_ViewBinding binding,
                                       final UvPrintActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The ButterKnife base class calls this only for clicks that pass its debounce, so rapid
        // repeat taps reach the activity once.
        activity.onViewClicked(view);
    }
}
