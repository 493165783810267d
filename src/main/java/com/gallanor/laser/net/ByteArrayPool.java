/*
 * State for a byte array pool: a size limit, buffers listed by last use and by length, and a
 * running size, with BY_SIZE ordering arrays shortest first.
 */
package com.gallanor.laser.net;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ByteArrayPool {
    public final int sizeLimit;

    public static final Comparator<byte[]> BY_SIZE = new ByteArrayLengthComparator();

    public final List<byte[]> buffersByLastUse = new ArrayList<>();

    public final List<byte[]> buffersBySize = new ArrayList<>(64);

    public int currentSize = 0;

    public ByteArrayPool(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }
}
