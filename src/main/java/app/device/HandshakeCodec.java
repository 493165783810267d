package app.device;

import android.text.TextUtils;

import com.solravo.alralin_devia.MyApp;

import java.nio.charset.Charset;
import java.util.Locale;
import java.util.zip.CRC32;

import app.base.common.util.PrefsHelper;

/**
 * The cutter's codes, shared by the app and by the cutter stand-in (peers.cutter) that checks
 * them. The real cutter's algorithms are not known; these are small fixed ones:
 * <ul>
 * <li>Handshake: the cutter sends a decimal challenge c in "RCMD=11,c;", the app answers
 * "BD:12,r;" with r from one of three encodings (firmware generations), all modulo 10^10 so r
 * stays a non-negative decimal of at most ten digits:
 * type 1: r = (7c + 12345); type 2: r = 13(c XOR 0x5A5A) + 54321;
 * type 3: r = 2654435761c + 40503.</li>
 * <li>Serial signature for "STR=10,email#sign": the CRC-32 of "email#pid" (UTF-8) as eight
 * upper-case hex digits.</li>
 * <li>Pressure (Y, level 1-4) and speed (T, level 1-4 = 30, 45, 60, 75 mm/s) on hardware 9 and
 * later: ";BD:101,1,level,k;" and ";BD:101,2,speed,k;" with the check k = (31 sub + 17 value + 7)
 * mod 97; the cutter answers with its settings "RCMD=101,9,y,speed;". Older hardware takes
 * ";BD:13,1,level;" and ";BD:13,2,speed;" without an answer.</li>
 * </ul>
 */
public class HandshakeCodec {
    /**
     * 10^10, so every answer fits in the ten decimal digits the handshake allows.
     */
    private static final long MOD = 10000000000L;

    /**
     * For example, c = 100 gives 700 + 12345 = 13045.
     */
    public static long encodeType1(long challenge) {
        return mod(challenge * 7 + 12345);
    }

    /**
     * For example, c = 0 gives 0x5A5A = 23130, and 23130 * 13 + 54321 = 355011.
     */
    public static long encodeType2(long challenge) {
        return mod((challenge ^ 0x5A5A) * 13 + 54321);
    }

    /**
     * For example, c = 1 gives 2654435761 + 40503 = 2654476264.
     */
    public static long encodeType3(long challenge) {
        return mod(challenge * 2654435761L + 40503);
    }

    /** Long arithmetic wraps on overflow the same way on both sides. */
    private static long mod(long value) {
        // Adding MOD after % lifts a negative remainder from a wrapped product into 0 .. MOD - 1.
        return ((value % MOD) + MOD) % MOD;
    }

    public static String sign(String email, String pid) {
        CRC32 crc = new CRC32();
        // UTF-8 bytes, so emails with non-ASCII characters sign the same on both ends.
        crc.update((email + "#" + pid).getBytes(Charset.forName("UTF-8")));
        // %08X pads with leading zeros so the signature is always eight characters; a CRC of 0x1F
        // becomes "0000001F".
        return String.format(Locale.ROOT, "%08X", crc.getValue());
    }

    /** The check value of a ";BD:101,sub,value,k;" setting. */
    public static int check(int sub, int value) {
        // For example, sub 2 with speed 45 gives (62 + 765 + 7) mod 97 = 834 mod 97 = 58.
        return (31 * sub + 17 * value + 7) % 97;
    }

    public static byte[] encodeYValue(int level) {
        return (";BD:101,1," + level + "," + check(1, level) + ";").getBytes(Charset.forName("UTF-8"));
    }

    public static byte[] encodeTValue(int level) {
        // Level 1-4 becomes 30, 45, 60 or 75 mm/s; the check is computed on the speed, not on the
        // level.
        int speed = 30 + (level - 1) * 15;
        return (";BD:101,2," + speed + "," + check(2, speed) + ";").getBytes(Charset.forName("UTF-8"));
    }

    /** Older hardware: sets the pressure level. */
    public static void sendYValue(String level) {
        BluetoothManager.getInstance().connection.write((";BD:13,1," + level + ";").getBytes(Charset.forName("UTF-8")));
    }

    /** Older hardware: sets the speed in mm/s. */
    public static void sendTValue(String speed) {
        BluetoothManager.getInstance().connection.write((";BD:13,2," + speed + ";").getBytes(Charset.forName("UTF-8")));
    }

    /**
     * Applies the speed (mm/s) of the account's settings on the server to the connected cutter, in
     * the form its hardware version takes; nothing happens while no cutter is connected.
     */
    public static void setSpeed(String speed) {
        // Nothing is written while disconnected or when the server gave no value.
        if (!MyApp.connected || TextUtils.isEmpty(speed)) {
            return;
        }
        if (isOldHardware()) {
            sendTValue(speed);
        } else {
            // The reverse of encodeTValue's mapping, clamped to 1-4. 45 gives 2, 50 rounds down to
            // 2, 90 gives 5 and is sent as 4. The speed must be a whole number, since parseInt
            // throws otherwise.
            int level = (Integer.parseInt(speed) - 30) / 15 + 1;
            BluetoothManager.getInstance().connection.write(encodeTValue(Math.max(1, Math.min(4, level))));
        }
    }

    /** Applies the pressure level of the account's settings on the server, as setSpeed does. */
    public static void setPressure(String pressure) {
        if (!MyApp.connected || TextUtils.isEmpty(pressure)) {
            return;
        }
        if (isOldHardware()) {
            sendYValue(pressure);
        } else {
            // The level is sent as given, without the 1-4 clamp that setSpeed applies.
            BluetoothManager.getInstance().connection.write(encodeYValue(Integer.parseInt(pressure)));
        }
    }

    /** Hardware before 9.0 ("V8.5F" reads as 8.5); an unreadable version counts as new. */
    private static boolean isOldHardware() {
        String hver = PrefsHelper.getString("HVER");
        if (TextUtils.isEmpty(hver)) {
            return false;
        }
        try {
            // Only V and F are stripped; any other character makes the parse fail, and the cutter
            // then counts as new.
            return Double.parseDouble(hver.replaceAll("V", "").replaceAll("F", "")) < 9.0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
