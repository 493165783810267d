/*
 * Passes clicks from views bound by UvPrintActivity_ViewBinding to UvPrintActivity.onViewClicked.
 * ButterKnife's debouncing base class filters rapid repeat clicks first.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.UvPrintActivity;
import com.solravo.alralin_devia.ui.UvPrintActivity_ViewBinding;

/**
 * {@link UvPrintActivity_ViewBinding} 的點擊監聽，轉交給 {@link UvPrintActivity#onViewClicked}。
 */
public class UvPrintClickListener6 extends DebouncingOnClickListener {

    public final UvPrintActivity_ViewBinding binding;
    public final UvPrintActivity activity;

    public UvPrintClickListener6(UvPrintActivity_ViewBinding binding, UvPrintActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The view itself is forwarded so the activity can branch on which control was pressed.
        activity.onViewClicked(view);
    }
}
