package app.device;

/**
 * Posted by the message handler when the cutter reports on a job the app is waiting for: status
 * 1 means the device sent the lone frame "RCMD=10,0;", so the cut is done and it is idle again.
 */
public class ConnectionEvent {
    private final int status;
    public final String message;

    /**
     * The status tells listeners whether the job they wait on has ended; only 1 has a meaning.
     */
    public ConnectionEvent(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public int getStatus() {
        return status;
    }
}
