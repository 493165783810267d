package app.print;

/**
 * Posted on EventBus while a print job runs: whether the job has ended (success), the kind of event
 * (1 = print) and the text shown for it.
 */
public class PrintStatusEvent {
    private final boolean success;
    private final int type;
    private final String message;

    /**
     * success marks the end of the job, not that it printed; type 1 stands for print.
     */
    public PrintStatusEvent(boolean success, int type, String message) {
        this.success = success;
        this.type = type;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
