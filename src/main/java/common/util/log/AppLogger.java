/*
 * Forwards messages to the Logger library at info, debug or warn level; log takes any object and
 * writes it at debug level.
 */
package common.util.log;

import com.orhanobut.logger.Logger;

/**
 * The printer link's log lines, written through Logger.
 */
public class AppLogger {
    public static void info(String message) {
        Logger.i(message);
    }

    public static void debug(String message) {
        Logger.d(message);
    }

    public static void warn(String message) {
        Logger.w(message);
    }

    public static void log(Object message) {
        Logger.d(message);
    }
}
