/*
 * Callback for device changes; onSettingChanged is optional and does nothing unless overridden.
 */
package canon.print.control;

import jp.co.fenrovex.android.print.ij.sdk.CanonPrintDeviceBase;

public abstract class DeviceCallback {
    public abstract void onDeviceChanged(CanonPrintDeviceBase canonPrintDeviceBase);

    public void onSettingChanged(boolean repaired) {
    }
}
