package app.tools.core.util;

import android.os.Build;

/**
 * The app version and the phone model that requests report.
 */
public class AppUtils {

    /**
     * The library class is named in full because it shares this class's simple name.
     */
    public static String getAppVersionName() {
        return com.blankj.utilcode.util.AppUtils.getAppVersionName();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
