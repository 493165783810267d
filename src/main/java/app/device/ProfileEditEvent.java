package app.device;

/**
 * An edit made on the profile editor view, handled by the profile screen: type 0 opens the point
 * dialog, 1 moves the selected points by value, 2 rebuilds the paths, 3 redraws, 4 reloads the
 * preview, 5 and 6 warn that the paths grew too wide or too high; index is the drag mode or the
 * selected group.
 */
public class ProfileEditEvent {
    private final int type;
    private final int index;
    private final float value;

    /**
     * For type 1, value is how far the selected points move; index says which drag mode or group
     * the edit concerns.
     */
    public ProfileEditEvent(int type, int index, float value) {
        this.type = type;
        this.index = index;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public float getValue() {
        return value;
    }
}
