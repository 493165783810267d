/*
 * Finishes the activity of the owning UserDetailCallback; it is posted to the UI thread once user
 * details are stored.
 */
package printer.scan.editor;

public class FinishAfterUserTask implements Runnable {
    public final UserDetailCallback owner;

    public FinishAfterUserTask(UserDetailCallback a) {
        owner = a;
    }

    @Override
    public void run() {
        owner.activity.finish();
    }
}
