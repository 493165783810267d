package device.util;

/**
 * Derives the calling method, line and file name from a fresh stack trace for the log helpers.
 * Every helper except logError first checks enabled.
 */
public final class StackLog {
    public static final Boolean enabled = true;
    public static void logError(String tag) {
        if (null != describeCaller(tag)) {
            String fileName = getCallerFileName();
        }
    }

    public static void logInfo(String tag) {
        if (!enabled)
        {
            return ;
        }

        if (null != describeCaller(tag)) {
            String fileName = getCallerFileName();
        }
    }

    public static void logDebug(String tag) {
        if (!enabled)
        {
            return ;
        }

        if (null != describeCaller(tag)) {
            String fileName = getCallerFileName();
        }
    }

    public static void logVerbose(String tag) {
        if (!enabled)
        {
            return ;
        }

        if (null != describeCaller(tag)) {
            String fileName = getCallerFileName();

        }
    }

    public static void logWarning(String tag) {
        if (!enabled)
        {
            return ;
        }

        if (null != describeCaller(tag)) {
            String fileName = getCallerFileName();

        }
    }

    public static void logTrace(String tag) {
        if (!enabled)
        {
            return ;
        }

        if (null != tag) {
            String fileName = getCallerFileName();
        }
    }


    public static String describeCaller(String msg) {
        StackTraceElement[] elements = new Throwable().getStackTrace();
        String caller = elements[2].getMethodName() + "(" + elements[2].getLineNumber() + ")";
        String result;
        if (null == msg || msg.equals("")) {
            result = caller;
        } else {
            result = msg + " ===> " + caller;
        }

        return result;
    }

    /**
     * Returns the file name from where the method was called
     */
    public static String getCallerFileName() {
        StackTraceElement[] elements = new Throwable().getStackTrace();
        // The same index 2 rule applies: when this is called from a log method, it gives the file
        // of the code that called the log method.
        return elements[2].getFileName();
    }

}
