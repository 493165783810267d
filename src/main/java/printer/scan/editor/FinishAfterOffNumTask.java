/*
 * Finishes the activity of the owning SaveOffNumCallback; it is posted to the UI thread after the
 * save fails.
 */
package printer.scan.editor;

public class FinishAfterOffNumTask implements Runnable {
    public final SaveOffNumCallback owner;

    public FinishAfterOffNumTask(SaveOffNumCallback c) {
        owner = c;
    }

    @Override
    public void run() {
        owner.activity.finish();
    }
}
