// Stand-in for AndroidAutoSize 1.x (me.jessyan.autosize), not served on Maven Central: only the members this app calls.
package me.jessyan.autosize;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Switch for the screen adaptation. stop(activity) turns adaptation off and puts the activity's
 * display metrics back to the system's; restart() turns it on again.
 */
public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private volatile boolean stop;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Only the activity's density values are reset here, unlike the library, which also resets the
     * application's display metrics.
     */
    public void stop(Activity activity) {
        stop = true;
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.density = system.density;
        metrics.densityDpi = system.densityDpi;
        metrics.scaledDensity = system.scaledDensity;
    }

    public void restart() {
        stop = false;
    }

    public boolean isStop() {
        return stop;
    }
}
