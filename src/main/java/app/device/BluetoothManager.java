/*
 * Singleton that owns the Bluetooth adapter, the list of known devices, the connection and the
 * handshake flags that BluetoothMessageHandler reads and writes. register must run first: it
 * stores the context, registers the discovery receiver, builds the connection around the
 * main-looper handler and tries to reconnect to the last or saved device. Device replies reach the
 * handler, which calls sendInitQueries after a connect and drives the handshake through the fields
 * here. release undoes register and drops the singleton.
 */
package app.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.solravo.alralin_devia.MyApp;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import app.base.common.util.PrefsHelper;

/**
 * 蓝牙管理器
 *
 */

public class BluetoothManager {
    public static final String TAG = "BluetoothManager";

    public Context context;

    public BluetoothAdapter adapter;

    /**
     * Filled by register with bonded devices and cleared by startDiscovery2; the handler looks up
     * a connected device's name in this list.
     */
    public List<BluetoothDevice> discoveredDevices = new ArrayList<>();

    /**
     * 等待设备回复标志位
     */
    public boolean awaitingReply = false;


    /**
     * 正在进行握手
     */
    public boolean handshaking = false;


    public BluetoothConnection connection;
    /**
     * Set to 1 when the device accepts the handshake reply; a message with what 103 then posts
     * OriginModeEvent once and sets it back to 0.
     */
    public int handshakeState = 0;
    public boolean handshakeDone = false;
    /**
     * Counts RCMD=12,1 rejections since the last challenge; values 1 to 3 choose which encoding is
     * retried, and a nonzero value at acceptance is saved as HandshakeType.
     */
    public int handshakeRetry;//重试次数
    /**
     * Decimal challenge taken from the last RCMD=11 reply; it is parsed as a long for each
     * encoding and cleared on acceptance.
     */
    public String handshakeCode;


    /**
     * 进入原点模式标记
     */
    public boolean originMode = false;

    public final BroadcastReceiver discoveryReceiver = new DiscoveryReceiver(this);

    /**
     * Bound to the main looper, so messages from the connection are processed on the main thread.
     */
    public Handler handler = new BluetoothMessageHandler(this, Looper.getMainLooper());

    public static BluetoothManager instance;

    /**
     * Lazily creates the instance with a second check under the class lock; after release sets it
     * to null, the next call builds a fresh manager that needs register again.
     */
    public static BluetoothManager getInstance() {
        if (instance == null) {
            synchronized (BluetoothManager.class) {
                if (instance == null) {
                    instance = new BluetoothManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds 10 digits, each from 1 to 9, because nextInt(9) yields 0 to 8 and 1 is added; zero
     * never appears, e.g. 4718293651.
     */
    private String generateRandomKey() {
        Random r = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 1; i <= 10; i++)
            sb.append("" + (r.nextInt(9) + 1));
        return String.valueOf(sb);
    }

    /**
     * Requires register to have run, because the context it stored is used to unregister the
     * receiver. Clears pending handler messages, cancels discovery, turns the adapter off, stops
     * the connection and clears the singleton.
     */
    public void release() {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        context.unregisterReceiver(discoveryReceiver);
        if (adapter != null) {
            adapter.cancelDiscovery();
            adapter.disable();
        }
        if (connection != null) {
            connection.stop();
        }
        instance=null;
    }

    /*依次查询设备信息*/
    public void sendInitQueries() {
        // Each new Handler binds to the calling thread's looper, which is the main looper when
        // called from the message handler. The hardware version query below is written at once;
        // the delayed tasks follow at 100 to 1300 ms after the call.
        new Handler().postDelayed(new ReadCbmTask(this), 100);
        new Handler().postDelayed(new ReadPidTask(this), 300);
        new Handler().postDelayed(new ReadPgHeadTask(this), 500);
        new Handler().postDelayed(new ReadSverTask(this), 700);
        //硬件版本
        connection.write((";RHVER;").getBytes(Charset.forName("UTF-8")));

        //模式
        new Handler().postDelayed(new ReadModeTask(this), 900);
        new Handler().postDelayed(new SendBd10Task(this), 1100);
        new Handler().postDelayed(new SendMaxWidthTask(this), 1200);
        new Handler().postDelayed(new DelayedInitTask(this), 1300);
    }

    public String generateId(){
        return generateRandomKey();
    }

    public int incrementHandshakeRetry() {
        return ++handshakeRetry;
    }

    /**
     * Registers the same receiver twice, once per action, so it gets both found-device and
     * discovery-finished broadcasts. The connection is built before the null-adapter check, so it
     * exists even when there is no adapter.
     */
    public void register(Context context) {
        this.context = context;
        final IntentFilter discoveryFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        context.registerReceiver(discoveryReceiver, discoveryFilter);
        final IntentFilter finishedFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        context.registerReceiver(discoveryReceiver, finishedFilter);
        adapter = BluetoothAdapter.getDefaultAdapter();
        connection = new BluetoothConnection(context, handler);
        // 自动连接上次的蓝牙设备
        if (MyApp.connected && MyApp.getDevice() != null) {
            // Reconnects to the device remembered in MyApp when it is marked connected; the
            // bonded-device loop below may also start a connect.
            connection.connect(MyApp.getDevice());
        }
        if (adapter == null) {
            return;
        }
        // Bonded devices seed the list, and the first one whose name equals the saved device_name
        // is connected; devices with a null or empty name are skipped.
        Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            discoveredDevices.addAll(pairedDevices);
            for (BluetoothDevice device : pairedDevices) {
                if (!TextUtils.isEmpty(device.getName()) &&
                        (device.getName().equals(PrefsHelper.getString("device_name")))) {
                    connection.connect(device);
                    break;
                }
            }
        }
    }

    /**
     * 开始搜寻四周蓝牙设备
     */
    public void startDiscovery2() {
        // Clearing also removes the bonded devices that register added.
        discoveredDevices.clear();
        LogUtils.d(TAG, "doDiscovery()");
        // A scan that is already running is cancelled first, so startDiscovery begins a fresh one.
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        if (adapter != null) {
            LogUtils.d(TAG, "startDiscovery()");
            adapter.startDiscovery();
        }
    }

    /**
     * 设置是否已收到握手参数
     */
    public void setHandshakeDone(boolean er) {
        this.handshakeDone = er;
    }



    public List<BluetoothDevice> getDeviceList() {
        return discoveredDevices;
    }

    public Context getContext() {
        return context;
    }

    public String getHandshakeCode() {
        return handshakeCode;
    }

    public boolean isHandshakeDone() {
        return handshakeDone;
    }

    public int getHandshakeRetry() {
        return handshakeRetry;
    }

    public void setHandshakeCode(String c) {
        this.handshakeCode = c;
    }

    public void setHandshakeRetry(int r) {
        this.handshakeRetry = r;
    }

}
