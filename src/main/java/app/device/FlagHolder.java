package app.device;

/**
 * The answer to a cut screen's status check, posted sticky by the message handler: busy is false
 * when the cutter accepted the handshake (or answered while the check was pending) and the cut
 * data may be sent.
 */
public class FlagHolder {
    private final boolean busy;

    /**
     * Sticky, so a cut screen reads the answer even if it registered after the check ended.
     */
    public FlagHolder(boolean busy) {
        this.busy = busy;
    }

    public boolean isBusy() {
        return busy;
    }
}
