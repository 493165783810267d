/*
 * Finds the Activity behind a dialog's context by unwrapping ContextWrapper layers. It then
 * registers a one-off Application lifecycle listener that dismisses the dialog when that activity
 * is destroyed. Call register once per dialog, because each call adds its own listener.
 */
package app.common.base.util;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

/**
 * Ties a dialog to the activity it is shown over: when that activity is destroyed the dialog is
 * dismissed, so no window outlives its screen.
 */
public class ActivityRegistrar {

    public static void register(final Dialog dialog) {
        Context context = dialog.getContext();
        // Stops at the first Activity, or when the context is not a wrapper, such as an
        // application context.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // A dialog with no Activity behind it is left untied and no listener is added.
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity owner = (Activity) context;
        final Application application = owner.getApplication();
        // The listener sees every activity in the app, so it filters on the owner by identity.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == owner) {
                    // It unregisters first, so the listener, the dialog and the activity are not
                    // kept alive after the owner is gone.
                    application.unregisterActivityLifecycleCallbacks(this);
                    // Dismissing only a showing dialog skips a needless call on one already
                    // closed.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }

            // The other lifecycle events are of no interest here.
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
