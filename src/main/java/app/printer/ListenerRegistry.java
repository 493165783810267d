/*
 * Keeps one process-wide list of listeners that can supply a PrinterInfo; resolve asks them in the
 * order they were registered.
 */
package app.printer;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.List;

public final class ListenerRegistry {
    public interface Listener {
        @Nullable
        @WorkerThread
        PrinterInfo handle(final PrinterInfo printer);
    }
    public static List<Listener> mListeners;
    static {
        mListeners = new ArrayList<Listener>();
    }
    public static void register(final Listener listener) {
        mListeners.add(listener);
    }
    @Nullable
    @WorkerThread
    public static PrinterInfo resolve(final PrinterInfo printer) {
        // The first non-null answer wins, and later listeners are not called. An empty list, or
        // all-null answers, gives null. A listener registered twice runs twice.
        for (final Listener listener : mListeners) {
            final PrinterInfo result = listener.handle(printer);
            if (result != null) {
                return result;
            }
        }
        return null;
    }
}
