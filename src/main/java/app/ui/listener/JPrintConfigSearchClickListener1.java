/*
 * Routes a click on a JPrintConfigSearchActivity view to the activity's onViewClicked with that
 * view, so all per-view logic stays in the activity. Repeated clicks in quick succession are
 * filtered by ButterKnife's base class before doClick.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.JPrintConfigSearchActivity;
import com.solravo.alralin_devia.ui.JPrintConfigSearchActivity_ViewBinding;

/**
 * @file       JPrintConfigSearchClickListener1.java
 * @brief      打印配置页面点击事件监听
 */
public class JPrintConfigSearchClickListener1 extends DebouncingOnClickListener {
    public final JPrintConfigSearchActivity_ViewBinding binding;
    public final JPrintConfigSearchActivity activity;

    public JPrintConfigSearchClickListener1(JPrintConfigSearchActivity_ViewBinding binding, JPrintConfigSearchActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
