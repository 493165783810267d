/*
 * Central SDK entry point, kept as one static instance, that drives three flows: BLE scanning and
 * Wi-Fi provisioning through FastBle's BleManager, DNS-SD discovery and resolution of
 * "_hniot._tcp" services through NsdManager, and a connection plus requests to a device through
 * WlanConnector and PrinterCommands. Most public methods return without calling their callback
 * until initSDK sets sdkEnabled. Results come back through small forwarder classes that hold this
 * manager. They use the static helpers to update its shared state (discovery flag, resolve retry
 * count, current job id) and to reach its private methods.
 */
package com.gallanor.avocado.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.data.BleDevice;
import com.gallanor.avocado.lib.wlan.ApPwdBean;
import com.gallanor.avocado.lib.wlan.PrinterCommands;
import com.gallanor.avocado.lib.wlan.ProgressListener;
import com.gallanor.avocado.lib.wlan.SleepTimeBean;
import com.gallanor.avocado.lib.wlan.WlanConnector;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.UUID;

public class AvocadoManager {
    /**
     * Created once by the static initializer and returned by getInstance, though the public
     * constructor also lets callers build other managers.
     */
    public static AvocadoManager instance;

    static {
        instance = new AvocadoManager();
    }

    /**
     * FENNEL_ST_PRODUCT_ID_STRING is compared against the "pid" TXT attribute of each resolved
     * service in NsdResolveForwarder.
     */
    public final static String AVOCADO_PRODUCT_ID_STRING = "3003";
    public final static String FENNEL_PRODUCT_ID_STRING = "3002";
    public final static String FENNEL_RQZY_PRODUCT_ID_STRING = "3006";
    public final static String FENNEL_ST_PRODUCT_ID_STRING = "B001";
    public final static String FENNEL_CIAAT_PRODUCT_ID_STRING = "F001";

    /**
     * Two-byte marks that BleScanForwarder matches against PacketHeader fields of scan records:
     * AVOCADO_MARK and FENNEL_CIAAT_MARK against the seed, DEFAULT_MARK against the payload-size
     * field.
     */
    public final static byte[] AVOCADO_MARK = {0x46, 0x06};
    public final static byte[] FENNEL_MARK = {0x03, 0x30};

    public final static byte[] FENNEL_ALT_MARK = {0x02, 0x30};
    public final static byte[] FENNEL_RQZY_MARK = {0x01, (byte) 0xF0};
    public final static byte[] FENNEL_ST_MARK = {0x06, 0x30};
    public final static byte[] FENNEL_CIAAT_MARK = {0x01, (byte) 0xB0};

    public final static byte[] DEFAULT_MARK = {0, (byte) 0xfc};

    /**
     * Set to true by initSDK; while it is false, most public methods return early and their
     * callbacks never run.
     */
    public boolean sdkEnabled;
    /**
     * NsdDiscoveryForwarder keeps this in step with NSD events: true once discovery starts, false
     * once it stops or fails to start.
     */
    public boolean wlanDiscovering;

    public Activity activity;

    public NsdManager nsdManager;
    /**
     * Created lazily on the first discovery start and reference-counted, so each acquire in
     * startWlanDiscover needs one release in stopWlanDiscover.
     */
    public WifiManager.MulticastLock multicastLock;
    public NsdManager.DiscoveryListener discoveryListener;

    /**
     * Bound to the main looper, so the upload tasks posted by the job response classes run on the
     * main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Shared by all resolve attempts on this manager; NsdResolveForwarder counts
     * FAILURE_ALREADY_ACTIVE retries here and resets it to 0 when the limit is reached.
     */
    public int resolveRetryCount = 0;

    /**
     * Id of the most recently created job, written from a create response and read by the upload
     * task only when that task runs.
     */
    public int jobId = 0;

    public AvocadoManager() {
        sdkEnabled = false;
        wlanDiscovering = false;
    }

    public static AvocadoManager getInstance() {
        return instance;
    }

    /**
     * These static helpers take the manager as an argument, so the forwarder classes can read and
     * write its fields and reach the private methods resolveService, uploadFile and isSameBytes.
     */
    public static int setResolveRetryCount(AvocadoManager manager, int count) {
        manager.resolveRetryCount = count;
        return count;
    }

    public static NsdManager getNsdManager(AvocadoManager manager) {
        return manager.nsdManager;
    }

    public static void resolveWlanService(AvocadoManager manager, NsdServiceInfo serviceInfo, WlanDiscoverCallback callback) {
        manager.resolveService(serviceInfo, callback);
    }

    public static void uploadFileFor(AvocadoManager manager, String filePath, int jobId, SendFileListener c) {
        manager.uploadFile(filePath, jobId, c);
    }

    public static boolean setWlanDiscovering(AvocadoManager manager, boolean discovering) {
        manager.wlanDiscovering = discovering;
        return discovering;
    }

    public static boolean matchesMarks(AvocadoManager manager, byte[] first, byte[] second) {
        return manager.isSameBytes(first, second);
    }

    public static byte[] getDefaultMark() {
        return DEFAULT_MARK;
    }

    public static int getResolveRetryCount(AvocadoManager manager) {
        return manager.resolveRetryCount;
    }

    public static int setJobId(AvocadoManager manager, int jobId) {
        manager.jobId = jobId;
        return jobId;
    }

    public static byte[] getAvocadoMark() {
        return AVOCADO_MARK;
    }

    //返回自增前的值
    public static int incrementResolveRetryCount(AvocadoManager manager) {
        return manager.resolveRetryCount++;
    }

    public static byte[] getFennelCiaatMark() {
        return FENNEL_CIAAT_MARK;
    }

    public static int getJobId(AvocadoManager manager) {
        return manager.jobId;
    }

    public static Handler getHandler(AvocadoManager manager) {
        return manager.handler;
    }

    //初始化sdk
    public void initSDK(Context context, String appKey) {
        // Only sets the flag; the context and appKey are not read.
        sdkEnabled = true;
    }

    //是否可以正常使用sdk
    public boolean isSDKEnable() {
        return sdkEnabled;
    }

    //获取版本号
    public int getVersionCode() {
        return 6;
    }

    //todo 这里没有重复扫描后的覆盖策略
    public void startScanBluetooth(AvocadoBluetoothScanCallback c) {
        // Returns without calling c when the SDK is not enabled. The scan rule is installed before
        // the scan starts, which is why these two calls come in this order.
        if (!isSDKEnable()) {
            return;
        }
        startBluetoothDiscovery();
        startBluetoothScan(c);
    }

    public void initBluetooth(Application application) {
        com.clj.fastble.BleManager.getInstance().init(application);
        // Sets one reconnect attempt with a 5000 ms interval, a 20000 ms connect timeout and a
        // 5000 ms operation timeout.
        com.clj.fastble.BleManager.getInstance().enableLog(true).setReConnectCount(1, 5000L).setConnectOverTime(20000L).setOperateTimeout(5000);
    }

    public void initWlanDiscover(Activity activity) {
        // Must run before startWlanDiscover or stopWlanDiscover. It supplies nsdManager, and the
        // multicast lock later reaches WifiManager through this activity.
        this.activity = activity;
        nsdManager = (NsdManager) activity.getSystemService(Context.NSD_SERVICE);
    }

    public void startWlanDiscover(WlanDiscoverCallback c) {
        if (!isSDKEnable()) {
            return;
        }
        // multicastLock lifecycle maybe different to the discovery state
        acquireMulticastLock();
        // Each start replaces discoveryListener with a fresh NsdDiscoveryForwarder, so
        // stopWlanDiscover can only stop the latest discovery.
        setDiscoveryListener(c);
        nsdManager.discoverServices(
                "_hniot._tcp", NsdManager.PROTOCOL_DNS_SD, discoveryListener);
    }

    //校验ssid与密码长度后，通过蓝牙连接设备下发配网信息
    public void configureNetwork(BleDevice bleDevice, String ssid, String password, AvocadoConfigureCallback callback) {
        if (!isSDKEnable()) {
            return;
        }
        // Accepts a non-empty ssid of at most 32 bytes and a non-null password that is either
        // empty or 8 to 63 bytes, both counted in the platform default charset. A 7-byte or a
        // 64-byte password goes to onStartFailed and no BLE connect is made.
        if (!TextUtils.isEmpty(ssid) && password != null && ssid.getBytes().length <= 32
                && (password.length() == 0 || password.getBytes().length >= 8 && password.getBytes().length < 64)) {
            // The ssid and password ride along in the GATT callback, which sends them once the
            // connection succeeds.
            com.clj.fastble.BleManager.getInstance().connect(bleDevice, new BleConfigureConnectCallback(this, callback, ssid, password));
            return;
        }
        callback.onStartFailed("Wifi\u540d\u79f0\u957f\u5ea6\u4e0d\u80fd\u8d85\u8fc732\u4f4d\u5b57\u8282\uff0c\u5bc6\u7801\u957f\u5ea6\u4e0d\u5f97\u5c0f\u4e8e8\u4f4d\u5b57\u8282\uff0c\u4e0d\u5f97\u8d85\u8fc763\u4f4d\u5b57\u8282");
    }

    public void connectWlanDevice(final NsdServiceInfo info, ConnectWlanDeviceCallback c) {
        if (!isSDKEnable()) {
            return;
        }
        int port = info.getPort();
        InetAddress inetAddress = info.getHost();
        // The service must carry a "mac" TXT attribute, since new String(null) throws
        // NullPointerException. The bytes are decoded with the platform default charset.
        byte[] macTemp = info.getAttributes().get("mac");
        final String mac = new String(macTemp);
        // After a successful connect, the wrapper records this MAC as WlanRequestManager.lastPath.
        WlanConnector.getInstance().connect(inetAddress.getHostName(), port, new NsdConnectWlanCallback(this, c, mac));
    }

    public void connectWlanDevice(InetAddress inetAddress, int port, final String mac, ConnectWlanDeviceCallback c) {
        if (!isSDKEnable()) {
            return;
        }
        // Takes the same connection path as the NSD overload, for a caller that already knows the
        // address, port and MAC.
        WlanConnector.getInstance().connect(inetAddress.getHostName(), port, new AddressConnectWlanCallback(this, c, mac));
    }

    public void stopScanBluetooth() {
        com.clj.fastble.BleManager.getInstance().cancelScan();
    }

    public void stopWlanDiscover() {
        // multicastLock lifecycle maybe different to the discovery state
        releaseMulticastLock();
        // The lock is released before discovery stops; the listener stopped is the one set by the
        // most recent startWlanDiscover.
        nsdManager.stopServiceDiscovery(discoveryListener);
    }

    public void stopConfigure() {
        // Stopping configuration drops every FastBle connection, not only the one used for
        // provisioning.
        com.clj.fastble.BleManager.getInstance().disconnectAllDevice();
    }

    public void destroyBluetooth() {
        com.clj.fastble.BleManager.getInstance().destroy();
    }

    public void disconnectWlanDevice() {
        WlanConnector.getInstance().disconnect();
    }

    public void createJob(final String deviceId, final int peopleNum, final int paperSize, final int copies, final String mediaType, final String hpi, final String colorType, final SendFileListener sendFileListener) {
        if (!isSDKEnable()) {
            return;
        }
        // The upload starts only after the device accepts the job: DetailedJobCreateResponse
        // stores the returned job id, then sends the file named by deviceId.
        createJobDetailed(false, deviceId, peopleNum, paperSize, copies, mediaType, hpi, colorType, sendFileListener);
    }

    public void updateFw(final String path, SendFileListener sendFileListener) {
        if (!isSDKEnable()) {
            return;
        }
        // Firmware update reuses the simple job path with isUpdateFw true and method 1. The path
        // serves both as the job's device id and as the file uploaded once the job is created.
        createJobInternal(true, path, 1, sendFileListener);
    }

    public void createJob(final String deviceId, final int method, SendFileListener sendFileListener) {
        if (!isSDKEnable()) {
            return;
        }
        // After creation, SimpleJobCreateResponse uploads the file named by deviceId under the
        // returned job id.
        createJobInternal(false, deviceId, method, sendFileListener);
    }

    public void getDeviceStatus(RequestListener requestListener) {
        if (!isSDKEnable()) {
            return;
        }
        PrinterCommands.getDeviceStatus(requestListener);
    }

    public void getDeviceInfo(RequestListener requestListener) {
        if (!isSDKEnable()) {
            return;
        }
        PrinterCommands.getDeviceInfo(requestListener);
    }

    public void setSleepTime(int minutes, RequestListener requestListener) {
        if (!isSDKEnable()) {
            return;
        }
        SleepTimeBean timeBean = new SleepTimeBean();
        // The minutes value is sent unchanged as the "off_interval" property.
        timeBean.setOff_interval(minutes);
        PrinterCommands.setProp("off_interval", timeBean, requestListener);
    }

    public void getSleepTime(RequestListener requestListener) {
        if (!isSDKEnable()) {
            return;
        }
        PrinterCommands.getOffInterval(requestListener);
    }

    public void getApPwd(RequestListener requestListener) {
        if (!isSDKEnable()) {
            return;
        }
        PrinterCommands.getApPassword(requestListener);
    }

    public void setApPwd(String pwd, RequestListener requestListener) {
        if (!isSDKEnable()) {
            return;
        }
        ApPwdBean bean = new ApPwdBean();
        bean.setAp_pwd(pwd);
        PrinterCommands.setProp("ap_pwd", bean, requestListener);
    }

    public void cleanEng(RequestListener requestListener) {
        if (!isSDKEnable()) {
            return;
        }
        PrinterCommands.cleanEng(requestListener);
    }

    public void cancelJob(int jobId, RequestListener requestListener) {
        if (!isSDKEnable()) {
            return;
        }
        PrinterCommands.cancelJob(jobId, requestListener);
    }

    public void resume(RequestListener requestListener) {
        if (!isSDKEnable()) {
            return;
        }
        PrinterCommands.resumePrinter(requestListener);
    }

    public void getMixedStatus(RequestListener requestListener) {
        if (!isSDKEnable()) {
            return;
        }
        PrinterCommands.getMixedStatus(requestListener);
    }

    public void getPrintLockStatus(RequestListener requestListener) {
        // Unlike most requests here, this one, setPrintLock and callMethod run without the
        // isSDKEnable check.
        PrinterCommands.getPrintFunctionEnable(requestListener);
    }

    public void setPrintLock(boolean lock, RequestListener requestListener) {
        PrinterCommands.setPrintEnabled(lock, requestListener);
    }

    public void getJobInfo(int jobId, RequestListener requestListener) {
        if (!isSDKEnable()) {
            return;
        }
        PrinterCommands.getJobInfo(jobId, requestListener);
    }

    public void getJobInfos(ArrayList<Integer> jobIds, RequestListener requestListener) {
        if (!isSDKEnable()) {
            return;
        }
        PrinterCommands.getJobInfos(jobIds, requestListener);
    }

    public <T> void callMethod(String cmd, T val, RequestListener requestListener) {
        // Sends any property name with any value through setProp; cmd is not checked here.
        PrinterCommands.setProp(cmd, val, requestListener);
    }

    private void resolveService(NsdServiceInfo serviceInfo, WlanDiscoverCallback callback) {
        // Each call gets a new NsdResolveForwarder, but all of them share this manager's
        // resolveRetryCount.
        nsdManager.resolveService(serviceInfo, new NsdResolveForwarder(this, callback));
    }

    private void uploadFile(String filePath, int jobId, SendFileListener c) {
        // Progress and completion from PrinterCommands.sendFile reach c through the forwarder
        // unchanged.
        ProgressListener listener = new SendFileProgressForwarder(this, c);
        PrinterCommands.sendFile(filePath, jobId, listener);
    }

    private void startBluetoothScan(AvocadoBluetoothScanCallback callback) {
        com.clj.fastble.BleManager.getInstance().scan(new BleScanForwarder(this, callback));
    }

    private void startBluetoothDiscovery() {
        // Sets no service UUID, name or MAC filter, no auto connect, and a 10000 ms scan timeout.
        // Every advertiser is therefore reported, and BleScanForwarder does the filtering.
        com.clj.fastble.scan.BleScanRuleConfig scanRuleConfig = new com.clj.fastble.scan.BleScanRuleConfig.Builder()
                .setServiceUuids((UUID[]) null)
                .setDeviceName(true, null)
                .setDeviceMac((String) null)
                .setAutoConnect(false)
                .setScanTimeOut(10000L)
                .build();
        com.clj.fastble.BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    private void setDiscoveryListener(WlanDiscoverCallback callback) {
        discoveryListener = new NsdDiscoveryForwarder(this, callback);
    }

    private boolean isSameBytes(byte[] first, byte[] second) {
        // Null arrays or arrays of different lengths give false; two empty arrays give true.
        if (first != null && second != null && first.length == second.length) {
            for (int i = 0; i < first.length; i++) {
                if (first[i] != second[i]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private void acquireMulticastLock() {
        if (multicastLock == null) {
            synchronized (this) {
                // Checked again under the monitor, so a thread that waited here does not create a
                // second lock.
                if (multicastLock == null) {
                    WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                    if (wifiManager == null) {
                        Log.wtf("Avocado", "Can't get WIFI Service");
                        // Returning here leaves multicastLock null, so a later stopWlanDiscover
                        // only logs and releases nothing.
                        return;
                    }

                    multicastLock = wifiManager.createMulticastLock(getClass().getName());
                    // With reference counting on, each acquire needs its own release, and the lock
                    // is held until the count drops back to zero.
                    multicastLock.setReferenceCounted(true);
                }
            }
        }
        // This also runs when the lock already exists, so every start, repeats included, adds one
        // to the count.
        multicastLock.acquire();
    }

    private void releaseMulticastLock() {
        if (multicastLock == null) {
            Log.wtf("Avocado", "Multicast lock doesn't exist");
            return;
        }
        multicastLock.release();
    }

    private void createJobDetailed(boolean isUpdateFw, final String deviceId, final int peopleNum, final int paperSize, final int copies, final String paperType, final String hpi, final String colorType, SendFileListener sendFileListener) {
        DetailedJobCreateResponse listener = new DetailedJobCreateResponse(this, sendFileListener, deviceId);
        PrinterCommands.printJob(deviceId, peopleNum, paperSize, copies, paperType, hpi, colorType, isUpdateFw, listener);
    }

    private void createJobInternal(boolean isUpdateFw, final String deviceId, final int method, SendFileListener sendFileListener) {
        SimpleJobCreateResponse listener = new SimpleJobCreateResponse(this, sendFileListener, deviceId);
        PrinterCommands.printJob(deviceId, method, isUpdateFw, listener);
    }
}
