// Stand-in for the Wi-Fi photo printer's Bluetooth side, before it is on a network: a test/run peer,
// not part of the app. It is the GATT server the app's FastBle calls reach: the host's glue hands
// it every packet the app writes and every read, and passes its notifications back (under
// Robolectric, through the shadow BluetoothGatt). Ciphers: com.gallanor.avocado.lib.crypto.Rc4Cipher,
// as the printer firmware uses them.
package peers.jprint;

import com.gallanor.avocado.lib.crypto.Rc4Cipher;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Advertisement: flags, then service data of UUID 0xFC00: [7] state (bit 1: on a network),
 * [9-10] the model mark 46 06, [12-17] its 6-byte key; the key and the seed (the mark) make its
 * ciphers.
 * <p>
 * Authentication (AUTH_WRITE / AUTH_NOTIFY): an 8-byte challenge written to it is answered by a
 * notification of the challenge RC4-encrypted under Rc4Cipher.initKeyFromDerived(key, seed); the
 * phone's next write must be the challenge encrypted under the session key
 * (Rc4Cipher.deriveKeyFromParts(key, seed)), which authenticates it. VERSION reads give its
 * version under the session key.
 * <p>
 * Settings (CONFIG_WRITE / CONFIG_NOTIFY), messages [command, length, payload] in any packet
 * split: 1 begin, 2 lengths, 3 SSID and 4 password (under the session key), 5 security, 6 clock,
 * 7 check (byte sum of SSID and password), 8 join. On join it notifies 1 (joining), then 2 and its
 * IPv4 address when it is authenticated, the check holds and the settings are those of the network
 * it can reach, else 4.
 */
public class BlePrinter {
    public static final String SERVICE = "0000fc00-0000-1000-8000-00805f9b34fb";
    public static final String AUTH_WRITE = "0000fc01-0000-1000-8000-00805f9b34fb";
    public static final String AUTH_NOTIFY = "0000fc02-0000-1000-8000-00805f9b34fb";
    public static final String VERSION = "0000fc03-0000-1000-8000-00805f9b34fb";
    public static final String CONFIG_WRITE = "0000fc04-0000-1000-8000-00805f9b34fb";
    public static final String CONFIG_NOTIFY = "0000fc05-0000-1000-8000-00805f9b34fb";

    /** Where its notifications go. */
    public interface Link {
        void notify(String characteristic, byte[] value);
    }

    public final String name;
    public final String mac;
    private final byte[] key;
    private final byte[] seed = {0x46, 0x06};
    private final String networkSsid;
    private final String networkPassword;
    private final byte[] ip;
    private byte[] challenge;
    private boolean authenticated;
    private final ByteArrayOutputStream config = new ByteArrayOutputStream();
    private int sum;
    private int check = -1;
    /** The settings it was given, once they arrive. */
    public volatile String ssid;
    public volatile String password;
    public volatile boolean joined;

    /**
     * A printer with this Bluetooth name, address and key, in reach of one Wi-Fi network; on it,
     * it gets the address ip.
     */
    public BlePrinter(String name, String mac, byte[] key, String networkSsid, String networkPassword, byte[] ip) {
        this.name = name;
        this.mac = mac;
        this.key = key;
        this.networkSsid = networkSsid;
        this.networkPassword = networkPassword;
        this.ip = ip;
    }

    public byte[] advertisement() {
        byte[] ad = new byte[18];
        ad[0] = 2;
        ad[1] = 0x01;
        ad[2] = 0x06;
        ad[3] = 14;
        ad[4] = 0x16;
        ad[5] = 0x00;
        ad[6] = (byte) 0xFC;
        ad[7] = (byte) (joined ? 2 : 0);
        ad[9] = seed[0];
        ad[10] = seed[1];
        System.arraycopy(key, 0, ad, 12, 6);
        return ad;
    }

    public synchronized byte[] read(String characteristic) {
        if (VERSION.equals(characteristic) && authenticated) {
            return session().encrypt("V1.0.3".getBytes(StandardCharsets.UTF_8));
        }
        return new byte[1];
    }

    public synchronized void write(String characteristic, byte[] packet, Link link) {
        if (AUTH_WRITE.equals(characteristic)) {
            if (challenge == null) {
                challenge = packet.clone();
                Rc4Cipher rc4 = new Rc4Cipher();
                rc4.initKeyFromDerived(key, seed);
                link.notify(AUTH_NOTIFY, rc4.encrypt(challenge));
            } else {
                authenticated = Arrays.equals(session().encrypt(packet), challenge);
            }
        } else if (CONFIG_WRITE.equals(characteristic)) {
            config.write(packet, 0, packet.length);
            byte[] buffer = config.toByteArray();
            int at = 0;
            while (buffer.length - at >= 2 && buffer.length - at >= 2 + (buffer[at + 1] & 0xff)) {
                byte[] payload = Arrays.copyOfRange(buffer, at + 2, at + 2 + (buffer[at + 1] & 0xff));
                message(buffer[at], payload, link);
                at += 2 + payload.length;
            }
            config.reset();
            config.write(buffer, at, buffer.length - at);
        }
    }

    private void message(int command, byte[] payload, Link link) {
        switch (command) {
            case 1:
                ssid = null;
                password = null;
                sum = 0;
                check = -1;
                break;
            case 3:
                ssid = text(payload);
                break;
            case 4:
                password = text(payload);
                break;
            case 7:
                check = payload[0] & 0xff;
                break;
            case 8:
                link.notify(CONFIG_NOTIFY, new byte[]{1});
                joined = authenticated && check == (sum & 0xff)
                        && networkSsid.equals(ssid) && networkPassword.equals(password);
                if (joined) {
                    byte[] done = new byte[5];
                    done[0] = 2;
                    System.arraycopy(ip, 0, done, 1, 4);
                    link.notify(CONFIG_NOTIFY, done);
                } else {
                    link.notify(CONFIG_NOTIFY, new byte[]{4});
                }
                break;
            default:
                break;
        }
    }

    private String text(byte[] encrypted) {
        byte[] plain = session().encrypt(encrypted);
        for (byte b : plain) sum += b & 0xff;
        return new String(plain, StandardCharsets.UTF_8);
    }

    private Rc4Cipher session() {
        Rc4Cipher rc4 = new Rc4Cipher();
        rc4.initKey(rc4.deriveKeyFromParts(key, seed));
        return rc4;
    }
}
