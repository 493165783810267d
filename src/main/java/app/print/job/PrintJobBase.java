package app.print.job;

/**
 * A print engine's shared state: its status (1 ready, 2 printing, 3 done, 4/5 canceled, 6 waiting
 * on the printer, 7 failed) and the detail code of that status (1 busy, 2 no paper, 3 paper jam,
 * 4 cover open, 5 settings refused, 6 connection, 7 other error).
 */
public abstract class PrintJobBase {
    public final JobConfig config;
    public int status = 1;
    public int details;

    public PrintJobBase(JobConfig config) {
        this.config = config;
    }

    public abstract int start(app.session.PrintListener listener);

    public abstract int cancel();

    public abstract String getSupportCodeId();

    public synchronized int getStatus() {
        return status;
    }

    public synchronized int getDetails() {
        return details;
    }

    /**
     * Setting a status alone clears the detail code to 0, so an old error detail never stays
     * attached to a new status.
     */
    public void setStatus(int status) {
        setStatus(status, 0);
    }

    /**
     * Writes both fields under the object's lock, the same lock each getter takes.
     */
    public synchronized void setStatus(int status, int details) {
        this.status = status;
        this.details = details;
    }
}
