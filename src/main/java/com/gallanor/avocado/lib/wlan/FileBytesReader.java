package com.gallanor.avocado.lib.wlan;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileBytesReader {
    /** The file's bytes; an empty array when it cannot be read. */
    public static byte[] readBytes(String path) {
        try {
            // A missing file, an unreadable path or any read fault gives an empty array; callers
            // cannot tell it from an empty file.
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException | RuntimeException e) {
            return new byte[0];
        }
    }
}
