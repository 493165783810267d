package app.alralin.main.feature.server;

/**
 * Posted on the EventBus when an upload to the shared folder ends: whether a file was stored, its
 * kind (1 for a file from the upload page) and its path.
 */
public class FileStorageEvent {
    private final boolean success;
    private final int type;
    private final String path;

    /**
     * All fields are final, so an event never changes after it is posted.
     */
    public FileStorageEvent(boolean success, int type, String path) {
        this.success = success;
        this.type = type;
        this.path = path;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }
}
