/*
 * Closes the shared loading dialog and checks whether a network is up.
 */
package app.base.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.device.LoadingDialogManager;

/**
 * The loading dialog and the network check that the request callbacks use.
 */
public class ProgressUtil {

    /**
     * Closes the one shared dialog, whatever context is passed.
     */
    public static void dismiss(Context context) {
        LoadingDialogManager.getInstance().dismiss();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        return info != null && info.isConnected();
    }
}
