/*
 * apply sets the window's status-bar colour from API 21 and switches the light-status-bar flag
 * from API 23, so on API 21 and 22 darkIcons has no effect; defaultColor gives white.
 */
package app.common.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

/**
 * Colours the status bar; with darkIcons its icons are drawn dark for a light colour.
 */
public class StatusBarHelper {

    public static int defaultColor() {
        return Color.WHITE;
    }

    public static void apply(Activity activity, int color, boolean darkIcons) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // OR sets only the light-status-bar bit and AND-NOT clears only that bit, so the other
            // system-UI flags read from the decor view are kept as they were.
            decor.setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
