/*
 * Wraps one screen-dim wake lock in a per-process singleton and counts acquire and release calls.
 * The underlying lock is taken only on the first acquire and let go only when the count returns to
 * zero. Both methods are synchronized on the object and use the lock held by the static instance,
 * so getInstance must run before either of them.
 */
package device.util;

import android.content.Context;
import android.os.PowerManager;

import androidx.annotation.NonNull;

/**
 * Shared counter of WakeLocks by multi processes
 * Specifically, PowerManager.SCREEN_DIM_WAKE_LOCK.
 */
public final class RefCountedWakeLock
{
    @NonNull
    public final PowerManager.WakeLock wakeLock;
    public static RefCountedWakeLock instance;
    public int refCount;

    public RefCountedWakeLock(@NonNull final Context context)
    {
        final PowerManager pM = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        wakeLock = pM.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK,
                "power-controller");
    }

    public static synchronized RefCountedWakeLock getInstance(@NonNull final Context context)
    {
        if (null == instance)
        {
            instance = new RefCountedWakeLock(context);
        }

        return instance;
    }

    public synchronized void release()
    {
        // A release with no matching acquire drives the count negative; this is logged and the
        // count is clamped to 0.
        refCount--;
        if (0 > refCount)
        {
            StackLog.logError("reference counter should not be minus: " + refCount);
            refCount = 0;
        }

        if (0 == refCount)
        {
            StackLog.logDebug(" releases wake lock.");
            instance.wakeLock.release();
        }
        else
        {
            StackLog.logDebug(" releases wake lock (Acquired by other " + refCount + " process(es)).");
        }
    }

    public synchronized void acquire()
    {
        if (0 > refCount)
        {
            StackLog.logError("reference counter should not be minus: " + refCount);
            refCount = 0;
        }

        // Only the change from 0 to 1 takes the lock. For example, two acquires and then one
        // release leave the count at 1 with the lock still held.
        if (0 == refCount)
        {
            StackLog.logDebug(" acquires wake lock.");
            instance.wakeLock.acquire();
        }
        else
        {
            StackLog.logDebug(" acquires wake lock (Acquired by other " + refCount + " process(es)).");
        }

        refCount++;
    }
}
