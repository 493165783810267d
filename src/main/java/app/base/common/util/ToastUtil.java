package app.base.common.util;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Short toasts from anywhere in the app.
 */
public class ToastUtil {

    public static void show(String message) {
        // show and showToast do the same thing.
        ToastUtils.showShort(message);
    }

    public static void showToast(String message) {
        ToastUtils.showShort(message);
    }
}
