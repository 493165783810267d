/*
 * Receives the Succeeded or Failed outcome that ControlCommandThread reports for a control
 * command.
 */
package canon.print.control;

import jp.co.fenrovex.android.print.ij.sdk.CanonPrintDeviceBase;

public abstract class ControlResultListener {
    public abstract void onControlResult(CanonPrintDeviceBase.ControlCommand controlCommand, CanonPrintDeviceBase.ControlResult controlResult);
}
