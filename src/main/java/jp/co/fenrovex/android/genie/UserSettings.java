package jp.co.fenrovex.android.genie;

/** The renderer's memory limit (0 = its own) and how often it reports progress. */
public class UserSettings {
    public final int memoryLimit;

    public UserSettings(int memoryLimit) {
        this.memoryLimit = memoryLimit;
    }

    public int getMemoryLimit() {
        return memoryLimit;
    }

    public int getIntervalOfUpdateProgress() {
        // This is always 0, whatever memoryLimit is set to.
        return 0;
    }
}
