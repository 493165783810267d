/*
 * Forwards a device state to the owning job's callback only when it differs from the last state
 * forwarded. The comparison uses DeviceState.equals, that is status and message. Locking on this
 * instance makes the compare and the update of lastStatus one step when reports arrive from
 * several threads.
 */
package canon.print.control;

public class StatusListenerImpl extends StatusListener {
    public DeviceState lastStatus;
    public final PrintJobThread owner;

    public StatusListenerImpl(PrintJobThread printJobThread) {
        this.owner = printJobThread;
    }

    @Override
    public void onStatusChanged(DeviceState deviceState) {
        synchronized (this) {
            if (this.lastStatus == null || !this.lastStatus.equals(deviceState)) {
                this.lastStatus = deviceState;
                // lastStatus is still updated when there is no callback, so a later identical
                // state stays suppressed.
                if (this.owner.callback != null) {
                    this.owner.callback.onJobStatus(this.owner.job, deviceState);
                }
            }
        }
    }
}
