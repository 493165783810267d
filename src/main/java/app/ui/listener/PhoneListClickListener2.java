/*
 * Forwards clicks from views bound in PhoneListThreeActivity_ViewBinding to the activity's
 * onViewClicked. ButterKnife's debouncing base class filters rapid repeat clicks before doClick
 * runs.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.PhoneListThreeActivity;
import com.solravo.alralin_devia.ui.PhoneListThreeActivity_ViewBinding;

/**
 * {@link PhoneListThreeActivity_ViewBinding} 的點擊監聽，轉交給 {@link PhoneListThreeActivity#onViewClicked}。
 */
public class PhoneListClickListener2 extends DebouncingOnClickListener {

    public final PhoneListThreeActivity_ViewBinding binding;
    public final PhoneListThreeActivity activity;

    public PhoneListClickListener2(PhoneListThreeActivity_ViewBinding binding, PhoneListThreeActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is passed on unchanged so the activity can tell by its id which view
        // was tapped.
        activity.onViewClicked(view);
    }
}
