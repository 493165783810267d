/*
 * Small helpers for file names, text splitting and folders on disk.
 */
package app.base.common.util;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

/**
 * File names from urls and paths, and the folders they are saved in.
 */
public class UrlUtils {

    public static String getFileName(String url) {
        return FileUtils.getFileName(url);
    }

    /**
     * Example: "a.png?x=1" with "?" gives "a.png". Without the separator the whole text comes
     * back.
     */
    public static String substringBefore(String text, String separator) {
        int index = text.indexOf(separator);
        return index < 0 ? text : text.substring(0, index);
    }

    public static boolean exists(String path) {
        // Also true when the path is a directory.
        return new File(path).exists();
    }

    public static boolean createDir(String path, boolean parents) {
        File dir = new File(path);
        // mkdirs also creates missing parent folders. Both calls return false when the folder
        // already exists or cannot be made.
        return parents ? dir.mkdirs() : dir.mkdir();
    }
}
