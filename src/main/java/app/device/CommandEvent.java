package app.device;

/**
 * A parameter reply from the cutter, posted sticky by the message handler: type 0 carries the
 * value of an "RCMD=34,x" field (the feed switch), type 1 the whole "RCMD=13,..." or
 * "RCMD=101,..." frame (pressure and speed).
 */
public class CommandEvent {
    private final int type;
    private final String data;

    /**
     * Readers must switch on type before parsing data: type 0 holds one field value, type 1 a
     * whole frame.
     */
    public CommandEvent(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
