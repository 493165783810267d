package com.gallanor.laser.frame.sequence;

/**
 * Big-endian numbers as the frame header carries them.
 */
public class ByteUtils {
    /** The low 32 bits, 4 bytes. */
    public static byte[] toBytes(long value) {
        // Bits above 32 are dropped: 0x100000001L gives 00 00 00 01.
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /** The low 16 bits, 2 bytes. */
    public static byte[] toBytes(int value) {
        // Example: 258 gives 01 02; bits above 16 are dropped.
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static int fromBytes(byte high, byte low) {
        // Masking stops sign extension: 0xff, 0xff gives 65535, not -1.
        return ((high & 0xff) << 8) | (low & 0xff);
    }

    public static String toHexString(byte[] data) {
        StringBuilder out = new StringBuilder();
        for (byte b : data) {
            // Masked so every byte prints as two lowercase digits, with -1 as "ff".
            out.append(String.format("%02x", b & 0xff));
        }
        return out.toString();
    }
}
