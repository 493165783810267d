/*
 * One of the identical click forwarders for ProfileCustomActivity. Each click that survives
 * ButterKnife's debounce reaches onViewClicked with the originating view, and the activity
 * branches on that view to act.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.solravo.alralin_devia.ui.ProfileCustomActivity;
import com.solravo.alralin_devia.ui.ProfileCustomActivity_ViewBinding;

/**
 * @file       ProfileCustomClickListener3.java
 * @brief      ProfileCustom界面点击监听
 */
public class ProfileCustomClickListener3 extends DebouncingOnClickListener {
    public final ProfileCustomActivity_ViewBinding binding;
    public final ProfileCustomActivity activity;

    public ProfileCustomClickListener3(ProfileCustomActivity_ViewBinding binding, ProfileCustomActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
