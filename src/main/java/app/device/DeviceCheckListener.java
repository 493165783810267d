package app.device;

/**
 * Gets the outcome of {@link BluetoothHelper#requestBluetooth}: true when Bluetooth is on.
 */
public interface DeviceCheckListener {
    /**
     * Called once per request on the caller's thread, before any enable dialog has been answered.
     */
    void onResult(boolean enabled);
}
