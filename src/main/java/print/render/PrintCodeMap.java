/*
 * Converts between option keys and option codes. Paper size and media type go through the two
 * lookup maps held here. Borderless, colour mode and duplex go through switches that pass accepted
 * values through unchanged. Every conversion returns 0xFFFF for a value it does not know, and the
 * reverse map lookups scan the values.
 */
package print.render;

import android.annotation.SuppressLint;

import java.util.Map;
import java.util.Set;

public class PrintCodeMap {

    /**
     * Unknown keys give 0xFFFF instead of throwing; e.g. key 2 gives code 19, while 20 is not a
     * key and gives 0xFFFF.
     */
    public static int toPaperSizeCode (int key) {
        if (paperSizeMap.containsKey (key)) {
            return (Integer) paperSizeMap.get (key);
        }
        return 0xFFFF;
    }

    /**
     * Scans the keys for one whose boxed value equals code. Each code occurs once in the map, so
     * the result does not depend on HashMap iteration order; e.g. 19 gives 2.
     */
    public static int toPaperSizeKey (int code) {
        for (Integer key : (Set<Integer>) paperSizeMap.keySet ()) {
            if (paperSizeMap.get (key).equals (code)) {
                return key;
            }
        }
        return 0xFFFF;
    }

    public static int toMediaTypeCode (int key) {
        if (mediaTypeMap.containsKey (key)) {
            return (Integer) mediaTypeMap.get (key);
        }
        return 0xFFFF;
    }

    /**
     * Same scan over the media map, e.g. code 15 gives key 8.
     */
    public static int toMediaTypeKey (int code) {
        for (Integer key : (Set<Integer>) mediaTypeMap.keySet ()) {
            if (mediaTypeMap.get (key).equals (code)) {
                return key;
            }
        }
        return 0xFFFF;
    }

    public static int toBorderlessCode (int key) {
        switch (key) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0xFFFF;
        }
    }

    public static int toBorderlessKey (int code) {
        switch (code) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0xFFFF;
        }
    }

    public static int toColorModeCode (int key) {
        switch (key) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                return 0xFFFF;
        }
    }

    public static int toColorModeKey (int code) {
        switch (code) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                return 0xFFFF;
        }
    }

    /**
     * Only 1, 3 and 4 are accepted; 2 is rejected like any unknown key.
     */
    public static int toDuplexCode (int key) {
        switch (key) {
            case 1:
                return 1;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                return 0xFFFF;
        }
    }

    public static int toDuplexKey (int code) {
        switch (code) {
            case 1:
                return 1;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                return 0xFFFF;
        }
    }

    /**
     * Lint's SparseArray suggestion is suppressed for these Integer-keyed maps. Both maps are
     * filled during class initialization, before any static method here can run.
     */
    @SuppressLint("UseSparseArrays")
    public static final Map paperSizeMap = new PaperSizeMap ();

    @SuppressLint("UseSparseArrays")
    public static final Map mediaTypeMap = new MediaTypeMap ();
}
