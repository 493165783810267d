package app.device;

/**
 * Posted by the message handler when the cutter reported a device id (a CBM value longer than six
 * characters), which it has stored under "device_id".
 */
public class DeviceIdEvent {
}
