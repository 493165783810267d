/*
 * Reads fixed byte offsets from a raw header array without copying or checking its length; getKey
 * needs at least 18 bytes.
 */
package com.gallanor.avocado.lib.packet;

public class PacketHeader {

    public byte[] data;

    public PacketHeader(byte[] data) {
        this.data = data;
    }

    public byte[] getKey() {
        byte[] result = new byte[6];
        result[0] = data[12];
        result[1] = data[13];
        result[2] = data[14];
        result[3] = data[15];
        result[4] = data[16];
        result[5] = data[17];
        return result;
    }

    public byte[] getSeed() {
        byte[] result = new byte[2];
        result[0] = data[9];
        result[1] = data[10];
        return result;
    }

    /**
     * Returns the raw bytes at offsets 5 and 6 with no byte order applied.
     */
    public byte[] getPayloadSize() {
        byte[] result = new byte[2];
        result[0] = data[5];
        result[1] = data[6];
        return result;
    }

    public boolean isFlagSet() {
        // Tests bit 1 (mask 2) of byte 7: 0x03 gives true and 0x01 gives false.
        return (data[7] & 2) != 0;
    }
}
