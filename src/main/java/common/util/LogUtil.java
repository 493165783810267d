/*
 * Thin wrappers that pass debug messages, with or without a tag, to LogUtils.
 */
package common.util;

import com.blankj.utilcode.util.LogUtils;

/**
 * Debug log lines.
 */
public class LogUtil {

    public static void d(String message) {
        LogUtils.d(message);
    }

    public static void log(String tag, String message) {
        LogUtils.dTag(tag, message);
    }
}
