/*
 * Wraps a native channel behind the Transport interface and picks one of three native open calls
 * by a type fixed at construction. Reading takes two steps: the native read call hands bytes back
 * through setData, which copies them into mReadBuffer, and read returns that buffer only when the
 * native call reports success. Writes and close go straight to native methods.
 */
package jp.co.fenrovex.bsd.ad.sdk.core.network;

import app.dalratia.Transport;

public class ChmpSocket implements Transport {

    public static final int TYPE_CONTROL = 0;
    public static final int TYPE_SCAN = 1;
    public static final int TYPE_MASTER = 2;

    public int mType;

    public long mWorkAddress;
    public byte[] mReadBuffer;  ///< filled by the native side through setData

    /**
     * Only the three type constants are accepted, so the final else branch in open handles
     * TYPE_MASTER alone.
     */
    public ChmpSocket(int type) {
        if (type != TYPE_CONTROL && type != TYPE_SCAN && type != TYPE_MASTER) {
            throw new IllegalArgumentException("Invalid type " + type);
        }
        mType = type;
    }

    @Override
    public void close() {
        CloseCHMP();
    }

    /**
     * Returns 0 when the chosen native open succeeds and -4 when it fails, for every type.
     */
    @Override
    public int open(String address) {
        if (mType == TYPE_CONTROL) {
            if (OpenCHMPControl(address)) {
                return 0;
            } else {
                return -4;
            }
        } else if (mType == TYPE_SCAN) {
            if (OpenCHMPScan(address)) {
                return 0;
            } else {
                return -4;
            }
        } else { // mType == TYPE_MASTER
            if (OpenCHMPMaster(address)) {
                return 0;
            } else {
                return -4;
            }
        }
    }

    @Override
    public byte[] read() {
        // On a failed native read this returns null, not a buffer left over from an earlier read.
        if (ReadCHMP()) {
            return mReadBuffer;
        }
        return null;
    }

    /**
     * Keeps a fresh copy of the first length bytes. A negative length throws from the array
     * allocation, and a length larger than data.length throws from arraycopy.
     */
    public void setData(byte[] data, int length) {
        mReadBuffer = new byte[length];
        System.arraycopy(data, 0, mReadBuffer, 0, length);
    }

    /**
     * The offset is ignored, so a call with offset 4 and length 3 sends bytes 0 to 2 of data.
     */
    @Override
    public int write(byte[] data, int offset, int length) {
        // the native writer takes no offset
        return WriteCHMP(data, length);
    }

    public native boolean OpenCHMPControl(String address);

    public native boolean OpenCHMPScan(String address);

    public native boolean OpenCHMPMaster(String address);

    public native boolean ReadCHMP();

    public native int WriteCHMP(byte[] data, int length);

    public native boolean CloseCHMP();
}
