/*
 * Implements RC4 over a 256-byte permutation: an init method builds an 8-byte key, or takes one as
 * given, and runs the key schedule into sbox, then crypt XORs keystream bytes over data. sbox,
 * keyIndex and streamIndex are shared state, so an init call must come before crypt, and later
 * crypt, encrypt or decrypt calls continue one keystream rather than restarting it. Because output
 * is input XOR keystream, encrypt and decrypt give the same bytes for the same state.
 */
package com.gallanor.avocado.lib.crypto;

public class Rc4Cipher {

    /**
     * Holds a permutation of 0..255 after any init method; crypt swaps two entries for every byte
     * it processes.
     */
    public final byte[] sbox = new byte[256];
    /**
     * These are the RC4 output counters i and j, kept between crypt calls. The init methods use
     * locals of their own and leave these as they are, so a fresh instance starts both at zero.
     */
    public int keyIndex = 0;
    public int streamIndex = 0;

    // 8-byte key mixed from the bytes derived from the string
    public byte[] deriveKey(String path) {
        // KeyDeriver.derive must return at least six bytes, since indices 0 to 5 are read. Byte 3
        // appears whole and as its high nibble, and byte 0 appears whole and as its low nibble.
        byte[] digest = KeyDeriver.derive(path);
        byte[] target = new byte[8];
        target[0] = digest[2];
        target[1] = digest[5];
        target[2] = digest[3];
        target[3] = (byte) (digest[0] & 0x0f);
        target[4] = (byte) (digest[3] & 0xf0);
        target[5] = digest[0];
        target[6] = digest[1];
        target[7] = digest[4];
        return target;
    }

    /**
     * text1 needs six bytes and text2 one; text2[0] fills both positions 2 and 3.
     */
    public byte[] deriveKeyFromParts(byte[] text1, byte[] text2) {
        byte[] target = new byte[8];
        target[0] = text1[0];
        target[1] = text1[5];
        target[2] = text2[0];
        target[3] = text2[0];
        target[4] = text1[1];
        target[5] = text1[2];
        target[6] = text1[3];
        target[7] = text1[4];
        return target;
    }

    /**
     * key[1..4] go in reversed order, then key[5] and key[0]; defaultKey[1] fills two slots. key
     * needs six bytes and defaultKey two.
     */
    public byte[] deriveAltKey(byte[] key, byte[] defaultKey) {
        byte[] derived = new byte[8];

        derived[0] = key[4];
        derived[1] = key[3];
        derived[2] = key[2];
        derived[3] = key[1];
        derived[4] = defaultKey[1];
        derived[5] = defaultKey[1];
        derived[6] = key[5];
        derived[7] = key[0];
        return derived;
    }

    public void initKeyFromString(String path) {
        byte[] key = this.deriveKey(path);

        for(int i = 0; i < 256; ++i) {
            this.sbox[i] = ((byte)i);
        }

        int keyIndex = 0;
        for(int i = 0; i < 256; ++i) {
            // Each step computes j = (j + S[i] + K[i mod keylen]) mod 256, masking with 255 so
            // bytes count as unsigned. For example, at i = 0 with S[0] = 0 and key[0] = 0x10, j
            // becomes 16 and S[0] swaps with S[16].
            keyIndex = (keyIndex + (this.sbox[i] & 255) + (key[i % key.length] & 255)) & 0xff;
            byte value = this.sbox[i];
            this.sbox[i] = this.sbox[keyIndex];
            this.sbox[keyIndex] = value;
        }
    }

    public void initKeyFromParts(byte[] key, byte[] default_key) {
        byte[] update_key = this.deriveKeyFromParts(key, default_key);

        for(int i = 0; i < 256; ++i) {
            this.sbox[i] = ((byte)i);
        }

        int keyIndex = 0;
        for(int i = 0; i < 256; ++i) {
            keyIndex = (keyIndex + (this.sbox[i] & 255) + (update_key[i % update_key.length] & 255)) & 0xff;
            byte value = this.sbox[i];
            this.sbox[i] = this.sbox[keyIndex];
            this.sbox[keyIndex] = value;
        }
    }

    public void initKey(byte[] key) {
        for(int i = 0; i < 256; ++i) {
            this.sbox[i] = ((byte)i);
        }

        int keyIndex = 0;
        for(int i = 0; i < 256; ++i) {
            // An empty key makes i % key.length throw ArithmeticException after the identity fill
            // has already run.
            keyIndex = (keyIndex + (this.sbox[i] & 255) + (key[i % key.length] & 255)) & 0xff;
            byte value = this.sbox[i];
            this.sbox[i] = this.sbox[keyIndex];
            this.sbox[keyIndex] = value;
        }
    }

    public void initKeyFromDerived(byte[] key, byte[] defaultKey) {
        byte[] derived = this.deriveAltKey(key, defaultKey);

        for(int i = 0; i < 256; ++i) {
            this.sbox[i] = ((byte)i);
        }

        int key_index = 0;
        for(int i = 0; i < 256; ++i) {
            key_index = (key_index + (this.sbox[i] & 255) + (derived[i % derived.length] & 255)) & 0xff;
            byte value = this.sbox[i];
            this.sbox[i] = this.sbox[key_index];
            this.sbox[key_index] = value;
        }

    }

    /**
     * Passes on crypt's return value, which is always 0.
     */
    public int transform(byte[] data, int data_offset, byte[] buffer_array, int buff_offset, int out_length) {
        return this.crypt(data, data_offset, buffer_array, buff_offset, out_length);
    }

    // RC4 keystream XORed over the input; the stream state carries over between calls
    public int crypt(byte[] data, int data_offset, byte[] out_buff, int buff_offset, int length) {

        int key_index = this.keyIndex;
        int stream_index = this.streamIndex;

        // Each byte advances i, adds S[i] to j, swaps the two entries, then XORs the input with
        // S[(S[i] + S[j]) & 0xff]. For example, 200 + 100 = 300 gives index 44. data and out_buff
        // may be the same array at the same offset, because each input byte is read before its
        // slot is written.
        for(int i = 0; i < length; ++i) {
            key_index = (key_index + 1) & 0xff;
            stream_index = (stream_index + (this.sbox[key_index] & 255)) & 0xff;
            byte value = this.sbox[key_index];
            this.sbox[key_index] = this.sbox[stream_index];
            this.sbox[stream_index] = value;
            out_buff[buff_offset+i] = ((byte)((this.sbox[(this.sbox[key_index] & 255) + (this.sbox[stream_index] & 255) & 0xff] ^ ((byte)(data[data_offset+i] & 255)))));
        }

        // Writing the counters back lets the next call continue the keystream; a zero-length call
        // leaves all state unchanged.
        this.keyIndex = key_index;
        this.streamIndex = stream_index;
        return 0;
    }

    public byte[] encrypt(byte[] data) {
        byte[] out_buff = new byte[data.length];
        this.transform(data, 0, out_buff, 0, data.length);
        return out_buff;
    }

    public byte[] decrypt(byte[] data) {
        byte[] out_buff = new byte[data.length];
        this.crypt(data, 0, out_buff, 0, data.length);
        return out_buff;
    }
}
