/*
 * Holds the base device type for networked printers and the static machinery that finds, connects
 * and caches them. Discovery runs on one HandlerThread guarded by lock: startDiscovery creates it
 * and hands a DiscoveryHandler to RenderDispatcher. That handler either turns a found printer
 * (what 0) into a device through getOrCreateDevice, or ends the search (what 1) and shuts the
 * thread down. Devices are cached in deviceCache under an MD5 hex key of the printer's name and
 * primary address, so repeated discoveries or lookups by address return the same instance. connect
 * searches, fetches capabilities and resolves them through ListenerRegistry before marking a
 * device initialized and caching it.
 */
package jp.co.fenrovex.android.print.ij.sdk;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;

import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSPaperSizeInfo;

import print.render.PrintCodeMap;
import print.render.RenderDispatcher;
import canon.print.control.ControlResultListener;
import canon.print.control.DeviceCallback;
import canon.print.control.DeviceDiscoveryListener;
import canon.print.control.PrintJobCallback;
import canon.print.control.StatusListener;
import app.printer.ListenerRegistry;
import app.printer.PrinterInfo;
import printer.charset.TextCharsets;
import device.util.NetworkUtils2;
import device.util.StackLog;
import app.job.DefaultJobFactory;
import app.job.PrintJobImpl;
import app.session.UploadSessionFactory;
import app.session.DefaultSessionFactory;

public abstract class CanonPrintDeviceBase
{
    /**
     * Shared by every device; keyed by the MD5 hex string from computeKey or getDeviceKey, and
     * accessed under synchronized (deviceCache).
     */
    public static final Hashtable deviceCache;
    /**
     * Guards discoveryThread; startDiscovery, clearDeviceCacheIfIdle and DiscoveryHandler take it
     * before reading or replacing the thread.
     */
    public static final Object lock;
    /**
     * Non-null only while a discovery is in progress; startDiscovery refuses to start a second one
     * and clearDeviceCacheIfIdle refuses to clear while it is set.
     */
    public static HandlerThread discoveryThread;

    public Context context;
    public PrinterInfo printerInfo;
    /**
     * Set true by connect or by getOrCreateDevice once the printer's capabilities have been
     * fetched and resolved to a PrintJobImpl; isConnected reports it.
     */
    public boolean initialized;
    /**
     * When set by createFromAddress, connect searches this address instead of the network
     * broadcast address.
     */
    public String hostAddress;

    public abstract boolean print(CanonPrintJob job, PrintJobCallback listener);
    public abstract boolean isPrintable(CanonPrintJob base);
    public abstract boolean handleEvent(StatusListener listener);
    public abstract void sendControl(ControlCommand command, ControlResultListener callback);
    public abstract Hashtable getDeviceCache();

    static
    {
        // Runs once when the class is first loaded, so the native library is loaded and the job
        // and session factories are registered before any connect or discovery can run.
        System.loadLibrary("sdk-core");

        ListenerRegistry.register(DefaultJobFactory.getInstance());
        UploadSessionFactory.register(new DefaultSessionFactory());

        discoveryThread = null;
        lock = new Object();
        deviceCache = new Hashtable();
    }

    public enum ControlResult
    {
        Succeeded,
        Failed
    }

    public enum ControlCommand
    {
        PowerOff,
        Reset
    }

    public static final class DiscoveryHandler extends Handler
    {
        public static final String TAG = "a";

        public final Context context;
        public final DeviceCallback callback;

        public DiscoveryHandler(Context context, Looper looper, DeviceCallback callback)
        {
            super(looper);

            this.callback = callback;
            this.context = context;
        }

        @Override
        public final void handleMessage(Message message)
        {
            // With no callback there is nowhere to deliver results, so every message is dropped.
            if (null == this.callback)
            {
                return;
            }

            switch (message.what)
            {
            // what 0 carries one discovered PrinterInfo; the device comes from the shared cache
            // when one with the same key already exists.
            case 0:
                PrinterInfo discoveredPrinter = (PrinterInfo) message.obj;
                CanonPrintDeviceBase device = createDevice(this.context, discoveredPrinter);
                new StringBuilder("#createInstance: ").append(device.getName()).append(" = succeeded");
                this.callback.onDeviceChanged(device);
                break;

            // what 1 ends discovery: pending found-device and finish messages are removed so
            // nothing is delivered after onSettingChanged, then the looper is quit and the field
            // cleared under lock so startDiscovery can run again.
            case 1:
                Boolean canceled = (Boolean) message.obj;
                this.removeMessages(0);
                this.removeMessages(1);
                this.callback.onSettingChanged(canceled.booleanValue());
                synchronized (CanonPrintDeviceBase.getLock())
                {
                    CanonPrintDeviceBase.getDiscoveryThread().quit();
                    CanonPrintDeviceBase.clearDiscoveryThread();
                }
                break;
            }
        }
    }

    public static Object getLock()
    {
        return CanonPrintDeviceBase.lock;
    }

    public static HandlerThread getDiscoveryThread()
    {
        return CanonPrintDeviceBase.discoveryThread;
    }

    /**
     * Always returns null; the value only resets the field.
     */
    public static HandlerThread clearDiscoveryThread()
    {
        CanonPrintDeviceBase.discoveryThread = null;
        return null;
    }

    /**
     * Returns false without touching the cache while a discovery thread is set, since discovery
     * messages add devices to it through getOrCreateDevice; returns true once the cache is
     * emptied.
     */
    public static boolean clearDeviceCacheIfIdle()
    {
        synchronized (CanonPrintDeviceBase.lock)
        {
            if (getDiscoveryThread() != null)
            {
                return false;
            }
        }
        synchronized (deviceCache)
        {
            deviceCache.clear();
        }
        return true;
    }

    public static boolean initSdk()
    {
        RenderDispatcher.cancelPending();
        return true;
    }

    public CanonPrintDeviceBase(Context context, PrinterInfo printerInfo)
    {
        this.hostAddress = null;
        this.context = context;
        this.printerInfo = printerInfo;
    }

    public boolean isConnected()
    {
        return this.initialized;
    }

    /**
     * Synchronized on this device so two callers cannot run the search and capability fetch at
     * once; an already initialized device returns true at once. The search and
     * fetchAllCapabilities must each return 0 and the resolved info must be a PrintJobImpl,
     * otherwise false is returned and initialized stays false.
     */
    public synchronized boolean connect()
    {
        if (isConnected())
        {
            return true;
        }
        String searchTarget = this.hostAddress != null ? this.hostAddress : NetworkUtils2.getBroadcastAddress(this.context);
        if (null == this.printerInfo)
        {
            return false;
        }
        if (this.printerInfo.searchPrinter(searchTarget) != 0)
        {
            return false;
        }
        if (this.printerInfo.fetchAllCapabilities() != 0)
        {
            return false;
        }
        // The resolved object replaces printerInfo only after the type check, so a failed resolve
        // leaves the original info in place.
        PrinterInfo pf = ListenerRegistry.resolve(this.printerInfo);
        if (!(pf instanceof PrintJobImpl))
        {
            return false;
        }
        pf.getPrinterList();
        pf.getDeviceList();
        this.printerInfo = pf;
        this.initialized = true;
        boolean result = true;
        synchronized (CanonPrintDeviceBase.deviceCache)
        {
            // The device is cached under the key of its current printerInfo, replacing any earlier
            // entry with the same key.
            String deviceKey = this.getDeviceKey();
            CanonPrintDeviceBase.deviceCache.put(deviceKey, this);
            return result;
        }
    }

    @Override
    public String toString()
    {
        return this.getName();
    }

    public static CanonPrintDeviceBase createDevice(Context context, PrinterInfo printerInfo)
    {
        return getOrCreateDevice(context, printerInfo);
    }

    // MD5 hex digest of "<name>_<host name>", used as the device cache key.
    public String getDeviceKey()
    {
        String name = this.printerInfo.deviceName;
        String host = this.printerInfo.primaryAddress;
        // A null name or address is concatenated as the text "null", so such devices still get a
        // key.
        String s = name + "_" + host;
        MessageDigest digest = null;
        try
        {
            digest = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException exception)
        {
            return null;
        }
        // getBytes uses the platform default charset, so names outside ASCII hash according to
        // that charset.
        digest.update(s.getBytes());
        byte[] hash = digest.digest();
        StringBuilder hexString = new StringBuilder();
        for (byte b : hash)
        {
            // b & 255 turns the signed byte into 0..255, so byte -1 prints as "ff" rather than a
            // negative value; each byte gives two digits, 32 characters for the 16-byte MD5
            // digest.
            hexString.append(String.format("%1$02x", b & 255));
        }
        return hexString.toString();
    }

    @Override
    public boolean equals(Object object)
    {
        if (object instanceof CanonPrintDevice)
        {
            // Two devices are equal only when both keys are non-null and identical; hashCode
            // hashes the same key so equal devices share a bucket.
            String lhs = this.getDeviceKey();
            String rhs = ((CanonPrintDevice) object).getDeviceKey();
            if (lhs != null && rhs != null)
            {
                return lhs.equals(rhs);
            }
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(getDeviceKey());
    }

    public String getName()
    {
        return this.printerInfo == null ? "" : this.printerInfo.deviceName;
    }

    public String getHostName()
    {
        return this.printerInfo == null ? "" : this.printerInfo.primaryAddress;
    }

    public InetAddress getAddress()
    {
        InetAddress result;
        try
        {
            // Uses ipAddress rather than primaryAddress; a null printerInfo or a failed lookup
            // both return null because any exception is caught.
            result = InetAddress.getByName(this.printerInfo.ipAddress);
        }
        catch (Exception e)
        {
            result = null;
        }
        return result;
    }

    public String getSerialNumber()
    {
        if (null == this.printerInfo)
        {
            return "";
        }
        // The serial is the text after "PSE:" up to the next ";" and must be exactly 9 characters;
        // for example "xPSE:ABC123456;y" yields "ABC123456".
        String deviceId = this.printerInfo.productId;
        byte[] fallback = null;
        // The do/while(false) lets each failed check break out to the single return below; a null
        // ID or a field of the wrong length leaves fallback null and yields "".
        do
        {
            if (deviceId == null)
            {
                StackLog.logError("Device ID is null.");
                break;
            }
            String[] parts = deviceId.split("PSE:");
            if (parts.length < 2)
            {
                StackLog.logError("Serial number is not contained into the device ID.");
                fallback = new byte[9];
                break;
            }
            String[] fields = parts[1].split(";");
            if (fields.length <= 0 || fields[0].length() != 9)
            {
                StackLog.logError("The format of serial number is illegal.");
                break;
            }
            fallback = fields[0].getBytes(TextCharsets.UTF8);
            break;
        } while (false);
        return null == fallback ? "" : new String(fallback);
    }

    public boolean printWithoutListener(CanonPrintJob job)
    {
        return this.print(job, null);
    }

    /**
     * The job's paper size code is mapped to the capability ID before comparison; (0, 0) is
     * returned when not connected or when no capability entry matches.
     */
    public Point getPaperSize(int jobPaperSize, int jobPrintQuality)
    {
        if (!this.isConnected())
        {
            return new Point(0, 0);
        }
        int targetPaperSize = PrintCodeMap.toPaperSizeKey(jobPaperSize);
        for (CLSSPaperSizeInfo item : (List<CLSSPaperSizeInfo>) this.printerInfo.getItems())
        {
            if (item.papersizeID == targetPaperSize)
            {
                // 2 selects the borderless printable area
                if (jobPrintQuality == 2)
                {
                    return new Point(item.borderlessprintWidth, item.borderlessprintLength);
                }
                return new Point(item.borderprintWidth, item.borderprintLength);
            }
        }
        return new Point(0, 0);
    }

    /**
     * Only IPv4 addresses are accepted and anything else throws; returns null when
     * RenderDispatcher finds no printer at the address.
     */
    public static CanonPrintDeviceBase createFromAddress(Context context, InetAddress address)
    {
        if (!(address instanceof Inet4Address))
        {
            throw new IllegalArgumentException("Only IPv4 address is supported.");
        }
        String hostAddress = address.getHostAddress();
        if (null == hostAddress)
        {
            return null;
        }
        CanonPrintDeviceBase result = null;
        PrinterInfo printer = RenderDispatcher.findDevice(hostAddress);
        if (null != printer)
        {
            result = getOrCreateDevice(context, printer);
            // Recording the address makes later connect calls search this host directly; for a
            // cached device it overwrites any earlier address.
            result.hostAddress = hostAddress;
        }
        return result;
    }

    /**
     * Returns false for null arguments or when a discovery is already running; otherwise it starts
     * the thread and returns true without waiting, and results arrive on the discovery thread
     * through DiscoveryHandler.
     */
    public static boolean startDiscovery(Context context, DeviceCallback callback)
    {
        if (context == null || callback == null)
        {
            return false;
        }
        CanonPrintDeviceBase.DiscoveryHandler handler = null;
        synchronized (CanonPrintDeviceBase.lock)
        {
            if (getDiscoveryThread() != null)
            {
                return false;
            }
            // The field is assigned before the lock is released, so a concurrent caller sees the
            // running discovery and gets false.
            CanonPrintDeviceBase.discoveryThread = new HandlerThread("CanonDeviceDiscovery");
            DeviceDiscoveryListener cb = null;
            CanonPrintDeviceBase.getDiscoveryThread().start();
            // Busy-wait until the thread has prepared its looper.
            Looper looper = null;
            while (null == looper)
            {
                looper = CanonPrintDeviceBase.getDiscoveryThread().getLooper();
            }
            handler = new CanonPrintDeviceBase.DiscoveryHandler(context, looper, callback);
            cb = new DeviceDiscoveryListener(handler);
            // Enqueued while still holding lock, so the finish message's quit, which also takes
            // lock, cannot run before the thread and handler are set up.
            RenderDispatcher.enqueue(context, cb);
        }
        return true;
    }

    /**
     * Same digest as getDeviceKey but taken from a given PrinterInfo, so the cache can be checked
     * before any device exists.
     */
    public static String computeKey(PrinterInfo printerInfo)
    {
        String s = printerInfo.deviceName + "_" + printerInfo.primaryAddress;
        MessageDigest digest = null;
        try
        {
            digest = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException exception)
        {
            return null;
        }
        digest.update(s.getBytes());
        byte[] hash = digest.digest();
        StringBuilder result = new StringBuilder();
        for (byte b : hash)
        {
            result.append(String.format("%1$02x", b & 255));
        }
        return result.toString();
    }

    @NonNull
    public static CanonPrintDeviceBase getOrCreateDevice(Context context, PrinterInfo printerInfo)
    {
        if (null == context)
        {
            throw new IllegalArgumentException();
        }
        // A cached device is reused and only its context and ipAddress are refreshed; other fields
        // of the passed PrinterInfo are ignored.
        String key = computeKey(printerInfo);
        synchronized (deviceCache)
        {
            if (deviceCache.containsKey(key))
            {
                CanonPrintDeviceBase deviceBase = (CanonPrintDeviceBase) deviceCache.get(key);
                deviceBase.context = context;
                deviceBase.printerInfo.ipAddress = printerInfo.ipAddress;
                return deviceBase;
            }
            // On a miss, capabilities are fetched while holding the cache lock; only a successful
            // fetch that resolves to a PrintJobImpl yields an initialized device, which is cached.
            // Otherwise an uninitialized, uncached device wrapping the raw info is returned, and a
            // later connect can retry.
            if (printerInfo.fetchAllCapabilities() == 0)
            {
                PrinterInfo info = ListenerRegistry.resolve(printerInfo);
                if (info instanceof PrintJobImpl)
                {
                    new StringBuilder("Succeed in getting and parsing ").append(printerInfo.deviceName);
                    info.getPrinterList();
                    info.getDeviceList();
                    CanonPrintDeviceBase newDevice = new CanonPrintDevice(context, info);
                    newDevice.initialized = true;
                    deviceCache.put(newDevice.getDeviceKey(), newDevice);
                    return newDevice;
                }
                new StringBuilder("Unsupported printer: ").append(printerInfo.deviceName);
            }
            CanonPrintDeviceBase newDevice = new CanonPrintDevice(context, printerInfo);
            return newDevice;
        }
    }
}
