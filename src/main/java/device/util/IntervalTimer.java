/*
 * Tracks wall-clock time since a start point and reports when more than intervalMillis (4000 by
 * default) has passed. elapsedAndReset restarts the period when it reports true, while isExpired
 * only checks.
 */
package device.util;

public final class IntervalTimer {
    public long lastTime = 0;
    public long intervalMillis = 4000L;

    public IntervalTimer(int interval) {
        lastTime = System.currentTimeMillis();
        this.intervalMillis = interval;
    }

    public IntervalTimer() {
        lastTime = System.currentTimeMillis();
        this.intervalMillis = 4000L;
    }

    public final boolean elapsedAndReset() {
        boolean result = false;
        long now = System.currentTimeMillis();
        // The test is strictly greater, so exactly intervalMillis after lastTime still gives
        // false.
        if (lastTime + intervalMillis < now) {
            lastTime = now;
            result = true;
        }

        return result;
    }

    public final boolean isExpired() {
        long now = System.currentTimeMillis();
        return lastTime + intervalMillis < now;
    }
}
