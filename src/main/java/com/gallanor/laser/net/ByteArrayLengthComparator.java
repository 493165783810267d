package com.gallanor.laser.net;

import java.util.Comparator;

/**
 * Compares two byte array by its length. shorter byte array is considered 'smaller' than longer.
 */
public final class ByteArrayLengthComparator implements Comparator<byte[]> {
    @Override
    public int compare(byte[] o1, byte[] o2) {
        // Subtracting lengths cannot overflow, because array lengths are never negative.
        return o1.length - o2.length;
    }
}
