/*
 * Path-string and file-system helpers: existence checks, splitting names and extensions at the
 * last separator or dot, creating directories, and registering an image file with the MediaStore.
 * The substring helpers accept a null marker to mean the last path separator of either style, and
 * getFileName builds on substringAfterLast.
 */
package app.media.util;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

public class FileUtils {

    /**
     * A null or empty path returns false without touching the file system.
     */
    public static boolean hasFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            File file = new File(path);
            if (file.exists()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Because File.separator is passed explicitly, the fallback to the other separator style is
     * not used: "a/b/c.jpg" gives "c.jpg", and a string without a separator comes back whole.
     */
    public static String getFileName(String filepath) {
        return substringAfterLast(filepath, File.separator);
    }

    /**
     * Unlike hasFile there is no empty check, and a null path makes the File constructor throw
     * NullPointerException.
     */
    public static boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * get extention from path
     *
     * @param path
     * @return if is empty,"" is return.
     */
    public static String getExtension(String path) {
        // Takes the text after the last dot anywhere in the path: "photo.jpg" gives "jpg", "a."
        // gives "", and "dir.v2/file" gives "v2/file".
        String ext = "";
        if (path != null && path.length() > 0) {
            int i = path.lastIndexOf('.');
            if (i > -1 && i < path.length() - 1) {
                ext = path.substring(i + 1);
            }
        }
        return ext;
    }

    /**
     * A null marker means the last separator, first of the platform style and then of the other,
     * so on Android "C:\x\y.png" splits at the backslash; when nothing is found the input comes
     * back unchanged.
     */
    public static String substringBeforeLast(String str, String lastPrefix) {
        int pos = -1;

        if (lastPrefix == null) {
            pos = str.lastIndexOf(File.separatorChar);
            if (pos < 0) {
                int separatorChar = File.separatorChar == '/' ? '\\' : '/';
                pos = str.lastIndexOf(separatorChar);
            }
        } else {
            pos = str.lastIndexOf(lastPrefix);
        }

        if (pos < 0) {
            // no such character
            return str;
        } else {
            return str.substring(0, pos);
        }
    }

    /**
     * Only a non-empty existing file is registered; the MIME type is "image/" plus the extension,
     * with "jpeg" when there is none, and the row stores the path in the "_data" column of the
     * external images table.
     */
    public static void scanMediaFile(Context context, String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            return;
        }
        if (context == null) {
            return;
        }

        File file = new File(filepath);
        if (file.exists() && file.length() != 0) {
            ContentValues v = new ContentValues(2);
            String ext = getExtension(filepath);
            if (TextUtils.isEmpty(ext)) {
                ext = "jpeg";
            }
            v.put("mime_type", "image/" + ext);
            v.put("_data", filepath);
            context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }
    }


    public static String substringAfterLast(String str, String lastPrefix) {

        int pos = -1;

        if (lastPrefix == null) {
            pos = str.lastIndexOf(File.separatorChar);
            if (pos < 0) {
                int separatorChar = File.separatorChar == '/' ? '\\' : '/';
                pos = str.lastIndexOf(separatorChar);
            }
        } else {
            pos = str.lastIndexOf(lastPrefix);
        }

        if (pos < 0) {
            // no such character
            return str;
        } else {
            // The cut skips exactly one character after the match, so a longer marker leaves part
            // of itself: "a::b" with "::" gives ":b".
            return str.substring(pos + 1);
        }

    }

    /**
     * 创建目录.
     * 
     * @param dirPath
     *            含有绝对路径的目录字符串.
     * @param isHierarchy
     *            是否创建上级目录.
     * @return 如果创建成功 true, 否则 false.
     */
    public static boolean createDir(String dirPath, boolean isHierarchy) {
        // mkdir and mkdirs return false when the directory already exists, hence the exists check;
        // that check also returns true when the path is an existing regular file.
        File file = new File(dirPath);

        boolean re = false;
        if (isHierarchy) {
            re = file.mkdirs();
        } else {
            re = file.mkdir();
        }

        if (!re) {// 任何原因创建失败,再次检查, 判断是否存在此文件目录.
            re = file.exists();
        }

        return re;

    }
}
