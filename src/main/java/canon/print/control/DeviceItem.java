package canon.print.control;

/** One ink tank as the printer reports it: model, colour, state, level and order. */
public final class DeviceItem {
    public final String model;
    public final int color;
    public final int status;
    public final int level;
    public final int order;

    /**
     * Values are stored as the printer reports them, with no range checks.
     */
    public DeviceItem(String model, int color, int status, int level, int order) {
        this.model = model;
        this.color = color;
        this.status = status;
        this.level = level;
        this.order = order;
    }
}
