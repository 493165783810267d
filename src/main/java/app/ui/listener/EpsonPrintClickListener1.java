/*
 * Routes a click on a view of EpsonPrintActivity's screen to its onViewClicked, which chooses the
 * action from the view passed in. ButterKnife's base class calls doClick only for clicks it does
 * not drop as rapid repeats.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.EpsonPrintActivity;
import com.solravo.alralin_devia.ui.EpsonPrintActivity_ViewBinding;

/**
 * @file       EpsonPrintClickListener1.java
 * @brief      Epson打印界面点击监听
 */
public class EpsonPrintClickListener1 extends DebouncingOnClickListener {
    public final EpsonPrintActivity_ViewBinding binding;
    public final EpsonPrintActivity activity;

    public EpsonPrintClickListener1(EpsonPrintActivity_ViewBinding binding, EpsonPrintActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
