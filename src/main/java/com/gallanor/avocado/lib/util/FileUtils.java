package com.gallanor.avocado.lib.util;

import java.io.File;

public class FileUtils {
    /** The last path segment, e.g. "a.png" for "/x/y/a.png". */
    public static String getFileName(String path) {
        // Null gives null rather than throwing.
        return path == null ? null : new File(path).getName();
    }
}
