package app.device;

/**
 * Posted sticky by the message handler whenever the cutter link comes up (true) or goes down
 * (false).
 */
public class ConnectionStateEvent {
    public final boolean connected;

    /**
     * Sticky, so a screen that registers later still reads the latest link state.
     */
    public ConnectionStateEvent(boolean connected) {
        this.connected = connected;
    }
}
