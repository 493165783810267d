/*
 * Static helpers for byte buffers, parameter strings and network addresses. findPatternTail and
 * appendBytes work on raw byte arrays: the first trims a buffer to where a pattern starts, the
 * second grows a buffer by a fixed count of bytes. extractParam and containsListValue read
 * key:value entries out of ';'-separated strings, and the second also splits a value on commas.
 * getBroadcastAddress turns the current Wi-Fi IPv4 address into the broadcast address of its
 * interface. No state is kept between calls.
 */
package device.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import printer.charset.TextCharsets;

public final class NetworkUtils2 {
    /**
     * Scans bytes for the first pLen bytes of pat and returns bytes from where the match begins; a
     * match cut short by the end of bytes also counts. Example: pat {1,2}, bytes {9,1,2,5} and
     * pLen 2 give {1,2,5}. Null input, either array shorter than pLen, or no match begun gives
     * null.
     */
    public static byte[] findPatternTail(byte[] pat, byte[] bytes, int pLen) {
        if (pat == null || bytes == null || pat.length < pLen || bytes.length < pLen) {
            return null;
        }
        int pi = 0;
        int ptnHead = 0;
        for (int i = 0; i < bytes.length; i++) {
            // The byte subtraction is promoted to int, so this is a plain equality test.
            if (0 == bytes[i] - pat[pi]) {
                if (pi == 0) {
                    ptnHead = i;
                }
                pi++;
                if (pi == pLen) {
                    //complete
                    break;
                }
            } else {
                if (pi != 0) {
                    // restart the search right after the head of the partial match
                    i = ptnHead;
                    pi = 0;
                }
            }
        }
        if (pi == 0) {
            //no pattern found. dump all.
            return null;
        }
        // When the match starts at index 0 the input array itself is returned, not a copy.
        if (ptnHead == 0) {
            return bytes;
        }
        return Arrays.copyOfRange(bytes, ptnHead, bytes.length);
    }

    /**
     * Returns a new array holding bytes followed by the first max bytes of appendix, so 3 plus 4
     * bytes give 7. Any exception, such as appendix being shorter than max, yields null.
     */
    public static byte[] appendBytes(final byte[] bytes, final byte[] appendix, int max) {
        byte[] result = null;
        try {
            int len = 0;
            if (null != bytes) {
                len = bytes.length;
            } else if (max <= 0 || 2048 < max) {
                return null;
            }

            result = new byte[len + max];
            if (null == bytes) {
                System.arraycopy(appendix, 0, result, 0, max);
            } else {
                System.arraycopy(bytes, 0, result, 0, len);
                System.arraycopy(appendix, 0, result, len, max);
            }
        } catch (Exception ignore) {
            result = null;
        }

        return result;
    }

    public static String toHexByte(byte b) {
        // Masking with 0xFF makes negative bytes print as two digits, so -1 gives FF. Single
        // digits get a leading zero, so 10 gives 0A.
        final String s = Integer.toHexString(0xFF & b).toUpperCase(Locale.getDefault());
        return (1 < s.length() ? s : "0" + s);
    }

    public static void sleepQuietly(final int time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching InterruptedException cleared, so callers
            // can still see it.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Returns string assigned to 'key' in a string formatted like "param:value;param2:value2".
     *
     * @param str string of ';'-separated "key:value" entries
     * @param key key whose value is looked up
     * @return Assigned value or null if it cannot be found.
     */
    public static String extractParam(final String str, final String key) {
        if (null == str || null == key) {
            return null;
        }

        // The first entry starting with key: wins. For example, a:1;b:2 with key b gives 2, and an
        // entry b: gives an empty string.
        final String[] param = str.split(";");
        final String comparison = key + ":";
        for (int i = 0; i < param.length; ++i) {
            if (param[i].startsWith(comparison)) {
                return param[i].substring(comparison.length());
            }
        }

        return null;
    }

    public static boolean containsListValue(final String str, final String key, final String value) {
        if (null == str) {
            return false;
        }

        final String values = extractParam(str, key);
        if (null == values) {
            return false;
        }

        // Elements are compared exactly, without trimming: mode:x,y with key mode matches y but
        // not " y".
        final String[] elements = values.split(",");
        boolean found = false;
        for (int i = 0; i < elements.length; ++i) {
            found = elements[i].equals(value);
            if (found) {
                break;
            }
        }

        return found;
    }

    @Nullable
    public static byte[] toUtf8Bytes(final String str) {
        if (null != str) {
            return str.getBytes(TextCharsets.UTF8);
        }

        return null;
    }

    @NonNull
    public static String getBroadcastAddress(@NonNull final Context context) {
        String ipAddr = null;
        String broadcastAddr = null;
        // A null application context is rejected with IllegalArgumentException.
        final Context appCtx = context.getApplicationContext();
        if (null == appCtx) {
            throw new IllegalArgumentException();
        }

        final WifiManager wifiManager = (WifiManager) appCtx.getSystemService(Context.WIFI_SERVICE);
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (null != wifiInfo) {
            // WifiInfo stores the IPv4 address low byte first, so 0x0101A8C0 formats as
            // 192.168.1.1. A value of 0 means there is no address.
            final int intAddr = wifiInfo.getIpAddress();
            if (0 != intAddr) {
                ipAddr = String.format(
                        Locale.ENGLISH,
                        "%d.%d.%d.%d",
                        (intAddr & 0xff),
                        (intAddr >> 8 & 0xff),
                        (intAddr >> 16 & 0xff),
                        (intAddr >> 24 & 0xff));
            }
        }

        // Without a Wi-Fi address, the limited broadcast address is returned.
        if (null == ipAddr) {
            return "255.255.255.255";
        }

        try {
            // Finds the interface that owns the Wi-Fi address and returns the broadcast address of
            // the interface entry whose address matches.
            final InetAddress inetAddress = InetAddress.getByName(ipAddr);
            final NetworkInterface netInterface = NetworkInterface.getByInetAddress(inetAddress);
            if (null != netInterface) {
                final List<InterfaceAddress> addresses = netInterface.getInterfaceAddresses();
                for (InterfaceAddress ifAddr : addresses) {
                    if (ifAddr.getAddress().getHostAddress().equals(ipAddr)) {
                        broadcastAddr = ifAddr.getBroadcast().getHostAddress();
                        if (null == broadcastAddr) {
                            broadcastAddr = "255.255.255.255";
                        }

                        return broadcastAddr;
                    }
                }
            }
        } catch (SocketException | UnknownHostException ignore) {

        }

        try {
            // The second pass walks every interface, skipping null interfaces, entries and
            // addresses, and compares each host address with the Wi-Fi address.
            final Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            if (null != en) {
                while (en.hasMoreElements()) {
                    final NetworkInterface ni = en.nextElement();
                    if (null == ni) {
                        continue;
                    }

                    final List<InterfaceAddress> addresses = ni.getInterfaceAddresses();
                    for (InterfaceAddress ifAddr : addresses) {
                        if (null != ifAddr) {
                            final InetAddress addr = ifAddr.getAddress();
                            final String tmp = (null != addr ? ifAddr.getAddress().getHostAddress() : null);
                            if (null != tmp) {
                                if (tmp.equals(ipAddr)) {
                                    return tmp;
                                }
                            }
                        }
                    }
                }
            }
        } catch (SocketException ignore) {

        }

        return "255.255.255.255";
    }
}
