package com.gallanor.avocado.lib.crypto;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The key material for a printer's link, derived from its MAC string (as its mDNS record gives
 * it): the MD5 digest of the string's UTF-8 bytes, 16 bytes.
 */
public class KeyDeriver {
    /**
     * The same string always gives the same 16 bytes, so case or separators in the MAC string
     * change the key. A null seed is treated as an empty string rather than failing.
     */
    public static byte[] derive(String seed) {
        try {
            return MessageDigest.getInstance("MD5").digest((seed == null ? "" : seed).getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
