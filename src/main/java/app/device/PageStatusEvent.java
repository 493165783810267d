package app.device;

/**
 * Firmware update progress, posted sticky: 1 = the update screen is getting ready, 2 = the cutter
 * answered "PGREADY;" to the header, 3 = "PGOK;" (written), 4 = "PGERR;" (failed).
 */
public class PageStatusEvent {
    private final int status;

    /**
     * Statuses come in order from 1 to 4; 3 and 4 end the update.
     */
    public PageStatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
