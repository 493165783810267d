/*
 * Receives DeviceState updates; StatusListenerImpl forwards only the ones that have changed.
 */
package canon.print.control;

public abstract class StatusListener {
    public abstract void onStatusChanged(DeviceState deviceState);
}
