package app.device;

/**
 * Posted sticky by the message handler when the cut data sent after an accepted handshake has
 * been written out to the cutter (message 103); the cut screens then count the cut.
 */
public class OriginModeEvent {
    private final boolean success;

    /**
     * success reports whether the write-out completed; the cut screens count the cut from this
     * event.
     */
    public OriginModeEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
