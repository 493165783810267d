package com.gallanor.avocado.lib.wlan;

import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.gallanor.avocado.lib.crypto.Rc4Cipher;
import com.gallanor.avocado.lib.packet.PacketHeader;

import java.nio.charset.Charset;
import java.security.SecureRandom;

/**
 * Gives a printer its Wi-Fi settings over Bluetooth, on a GATT connection that is already up.
 * <p>
 * Authentication: notify on AUTH_NOTIFY is enabled; an 8-byte random challenge is written to
 * AUTH_WRITE; the printer answers within 5 s on AUTH_NOTIFY with the challenge RC4-encrypted under
 * the key mixed from its advertised key and seed (Rc4Cipher.initKeyFromDerived); the phone then
 * writes the challenge encrypted under the session key (Rc4Cipher.deriveKeyFromParts of the same
 * two) to AUTH_WRITE and reads the printer's version from VERSION (encrypted under the session
 * key).
 * <p>
 * Settings: notify on CONFIG_NOTIFY is enabled, then messages [command, length, payload] are
 * written to CONFIG_WRITE: begin (0x01), then seven steps: lengths (0x02: SSID and password byte
 * counts), SSID (0x03) and password (0x04), each RC4-encrypted under the session key, security
 * (0x05: 0 open, 1 WPA), the phone's clock (0x06: Unix seconds, 4 bytes big-endian), a check byte
 * (0x07: the byte sum of SSID and password), join (0x08). The printer reports on CONFIG_NOTIFY: 1
 * joining, 2 joined followed by its IPv4 address, anything else failed. With no report within 5 s
 * of the last write the send counts as failed.
 */
public class BleAuthController {
    /**
     * The printer's GATT service and its five characteristics, short forms fc00 to fc05 on the
     * standard Bluetooth base UUID.
     */
    public static final String SERVICE = "0000fc00-0000-1000-8000-00805f9b34fb";
    public static final String AUTH_WRITE = "0000fc01-0000-1000-8000-00805f9b34fb";
    public static final String AUTH_NOTIFY = "0000fc02-0000-1000-8000-00805f9b34fb";
    public static final String VERSION = "0000fc03-0000-1000-8000-00805f9b34fb";
    public static final String CONFIG_WRITE = "0000fc04-0000-1000-8000-00805f9b34fb";
    public static final String CONFIG_NOTIFY = "0000fc05-0000-1000-8000-00805f9b34fb";

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public interface WriteResultCallback {
        void onResult(boolean success);
    }

    public final BleDevice device;
    public final byte[] ssid;
    public final byte[] password;
    public final WlanCallback listener;
    /**
     * Main-thread handler: the start delay runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final byte[] authKey;
    public final byte[] authSeed;
    /**
     * The session key, fixed per controller. It encrypts the challenge reply, the SSID and the
     * password.
     */
    public final byte[] key;
    public byte[] expectedBytes;
    public byte[] receivedBytes;
    public boolean notifyReceived;
    public boolean notifyTimedOut;
    public boolean sendFinished;

    /**
     * ssid and password must not be null; both are kept as UTF-8 bytes. The keys come from the
     * scan record, so the device must carry the printer's advertisement.
     */
    public BleAuthController(BleDevice device, String ssid, String password, WlanCallback listener) {
        this.device = device;
        this.ssid = ssid.getBytes(UTF8);
        this.password = password.getBytes(UTF8);
        this.listener = listener;
        PacketHeader header = new PacketHeader(device.getScanRecord());
        authKey = header.getKey();
        authSeed = header.getSeed();
        key = new Rc4Cipher().deriveKeyFromParts(authKey, authSeed);
    }

    /** Starts authentication shortly after the connection, once the services are in place. */
    public void start() {
        handler.postDelayed(new ConnectionAuthRunnable(this), 100);
    }

    //供回调访问
    public static void runConnectionAuth(BleAuthController c) {
        // Step one: enable notify on AUTH_NOTIFY; its callback carries on once notify is on.
        BleManager.getInstance().notify(c.device, SERVICE, AUTH_NOTIFY, new AuthNotifyCallback(c));
    }

    public static void onNotifyEnabled(BleAuthController c) {
        // A fresh random challenge for each attempt. onAuthVerified sends this same array back
        // encrypted, so it must not change in between.
        c.expectedBytes = new byte[8];
        new SecureRandom().nextBytes(c.expectedBytes);
        BleManager.getInstance().write(c.device, SERVICE, AUTH_WRITE, c.expectedBytes, new AuthWriteTimeoutCallback(c));
    }

    public static void onAuthVerified(BleAuthController c) {
        // This reply is under the session key, unlike the printer's answer, which used the mixed
        // key.
        BleManager.getInstance().write(c.device, SERVICE, AUTH_WRITE, encrypt(c, c.expectedBytes), new AuthWriteCallback(c));
    }

    public static void onAuthWriteSuccess(BleAuthController c) {
        // VERSION is read only after the reply write succeeded.
        BleManager.getInstance().read(c.device, SERVICE, VERSION, new BleVersionReadCallback(c));
    }

    public static void continueRead(BleAuthController c) {
        // Config notify is enabled before any config write, so the printer's join report cannot
        // come before anyone listens.
        BleManager.getInstance().notify(c.device, SERVICE, CONFIG_NOTIFY, new BleNotifyCallback(c));
    }

    public static void onNotifyReady(BleAuthController c) {
        // The begin message is command 1 with length 0, the two bytes 01 00.
        BleManager.getInstance().write(c.device, SERVICE, CONFIG_WRITE, message(1, new byte[0]), new BleWriteCallback(c));
    }

    public static void continueWrite(BleAuthController c) {
        // Starts the seven steps by reporting success to the first step's callback.
        new FirstStepCallback(c).onResult(true);
    }

    public static void writeData(BleAuthController c, byte[] data, WriteResultCallback callback) {
        // Every config write goes through ChainedWriteCallback, which is handed the callback of
        // that step.
        BleManager.getInstance().write(c.device, SERVICE, CONFIG_WRITE, data, new ChainedWriteCallback(c, callback));
    }

    public static byte[] firstStepData(BleAuthController c) {
        // Each count is a single byte, so an SSID or password over 255 UTF-8 bytes wraps, e.g. 300
        // is sent as 44. RC4 keeps the length, so these counts equal the payload sizes of steps
        // 0x03 and 0x04.
        return message(2, new byte[]{(byte) c.ssid.length, (byte) c.password.length});
    }

    public static byte[] secondStepData(BleAuthController c) {
        return message(3, encrypt(c, c.ssid));
    }

    public static byte[] thirdStepData(BleAuthController c) {
        return message(4, encrypt(c, c.password));
    }

    public static byte[] fourthStepData(BleAuthController c) {
        // An empty password means an open network; any other password means WPA.
        return message(5, new byte[]{(byte) (c.password.length == 0 ? 0 : 1)});
    }

    public static byte[] fifthStepData(BleAuthController c) {
        // Only the low 32 bits of the seconds are sent, high byte first, e.g. 0x5F5E1000 goes as
        // 5F 5E 10 00.
        long now = System.currentTimeMillis() / 1000;
        return message(6, new byte[]{(byte) (now >> 24), (byte) (now >> 16), (byte) (now >> 8), (byte) now});
    }

    public static byte[] sixthStepData(BleAuthController c) {
        int sum = 0;
        // The plain bytes, not the encrypted ones, are summed unsigned, and only the low 8 bits
        // are sent, e.g. a sum of 300 goes as 44.
        for (byte b : c.ssid) sum += b & 0xff;
        for (byte b : c.password) sum += b & 0xff;
        return message(7, new byte[]{(byte) sum});
    }

    public static byte[] seventhStepData(BleAuthController c) {
        return message(8, new byte[0]);
    }

    private static byte[] message(int command, byte[] payload) {
        byte[] out = new byte[2 + payload.length];
        out[0] = (byte) command;
        // The payload length is one byte as well, so payloads over 255 bytes wrap here too.
        out[1] = (byte) payload.length;
        System.arraycopy(payload, 0, out, 2, payload.length);
        return out;
    }

    private static byte[] encrypt(BleAuthController c, byte[] data) {
        // A fresh cipher is keyed for each message, so no keystream position carries over between
        // messages.
        Rc4Cipher rc4 = new Rc4Cipher();
        rc4.initKey(c.key);
        return rc4.encrypt(data);
    }

    public static WlanCallback getListener(BleAuthController c) {
        return c.listener;
    }

    public static Handler getHandler(BleAuthController c) {
        return c.handler;
    }

    public static BleDevice getDeviceAddress(BleAuthController c) {
        return c.device;
    }

    public static byte[] getAuthKey(BleAuthController c) {
        return c.authKey;
    }

    public static byte[] getAuthSeed(BleAuthController c) {
        return c.authSeed;
    }

    public static byte[] getKey(BleAuthController c) {
        return c.key;
    }

    public static byte[] getExpectedBytes(BleAuthController c) {
        return c.expectedBytes;
    }

    public static byte[] getReceivedBytes(BleAuthController c) {
        return c.receivedBytes;
    }

    public static void setReceivedBytes(BleAuthController c, byte[] bytes) {
        c.receivedBytes = bytes;
    }

    public static boolean isNotifyReceived(BleAuthController c) {
        return c.notifyReceived;
    }

    public static void setNotifyReceived(BleAuthController c, boolean received) {
        c.notifyReceived = received;
    }

    public static boolean isNotifyTimedOut(BleAuthController c) {
        return c.notifyTimedOut;
    }

    public static void setNotifyTimedOut(BleAuthController c, boolean timedOut) {
        c.notifyTimedOut = timedOut;
    }

    public static boolean isSendFinished(BleAuthController c) {
        return c.sendFinished;
    }

    public static void setSendFinished(BleAuthController c, boolean finished) {
        c.sendFinished = finished;
    }
}
