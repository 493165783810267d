/*
 * Static wrappers that pass each path check or change to utilcode's FileUtils and return its
 * result unchanged.
 */
package app.tools.core.util;

import com.blankj.utilcode.util.FileUtils;

/**
 * File checks by path.
 */
public class FileHelper {

    public static boolean isFileExists(String path) {
        return FileUtils.isFileExists(path);
    }

    public static boolean createOrExistsDir(String path) {
        return FileUtils.createOrExistsDir(path);
    }

    public static String getFileName(String path) {
        return FileUtils.getFileName(path);
    }

    public static boolean delete(String path) {
        return FileUtils.delete(path);
    }
}
