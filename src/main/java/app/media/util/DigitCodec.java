package app.media.util;

import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;

/**
 * Turns values into strings of digit positions, using a key-derived ordering of the ten digits.
 */
public class DigitCodec {

    /**
     * Builds a digit permutation from a 10-char key: repeated characters are
     * marked "s" and replaced by unused digits, then odd positions are placed
     * before even positions. Returns null if the key is not 10 chars long.
     */
    public static ArrayList<String> permuteDigits(String digitsPermutation) {
        ArrayList<String> blue = new ArrayList<String>();
        if (digitsPermutation == null || digitsPermutation.length() != 10) {
            return null;
        }

        char[] cs = digitsPermutation.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            blue.add("" + cs[i]);
        }

        Integer[] digits = new Integer[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
        // Digits that already appear in the key are marked -1, so only missing digits can fill the
        // "s" slots. Because the key has exactly 10 characters, there are always as many missing
        // digits as there are repeats.
        for (int i = 0; i < digits.length; i++) {
            if (blue.indexOf("" + digits[i]) >= 0) {
                digits[i] = -1;
            }
        }
        for (int i = 0; i < blue.size(); i++) {
            String bi = "" + blue.get(i);
            if (!bi.equals("s")) {
                for (int j = i + 1; j < blue.size(); j++) {
                    String bj = "" + blue.get(j);
                    if (bi.equals(bj)) {
                        if (!bj.equals("s")) {
                            blue.set(j, "s");
                        }
                    }
                }
            }
        }
        for (int i = 0; i < blue.size(); i++) {
            if (("" + blue.get(i)).equals("s")) {
                for (int j = 0; j < digits.length; j++) {
                    if (digits[j] >= 0) {
                        blue.set(i, ""+digits[j]);
                        digits[j] = -1;
                        break;
                    }
                }
            }
        }

        ArrayList<String> permuted = new ArrayList<String>();
        ArrayList<String> other = new ArrayList<String>();
        // For example, the key 0123456789 becomes 1,3,5,7,9,0,2,4,6,8.
        for (int i = 1; i < blue.size(); i += 2) {
            permuted.add(blue.get(i));
            other.add(blue.get(i - 1));
        }
        permuted.addAll(other);

        return permuted;
    }

    /**
     * Convert chars in the value string to digit value, which is position of
     * chars in the permutated array
     */
    public static String mapToIndices(ArrayList<String> digits, String value) {
        StringBuilder sb = new StringBuilder();
        if (value == null || value.isEmpty()) {
            return sb.toString();
        }

        // a leading "D" or "U" is removed everywhere and kept as prefix
        String prefix = value.substring(0, 1);
        if (prefix.equals("D") || prefix.equals("U")) {
            // replaceAll takes a regex, which is fine for "D" and "U" because they are literals.
            // It also removes every later D or U, not just the first one.
            value = value.replaceAll(prefix, "");
            sb.append(prefix);
        }

        char[] values = value.toCharArray();
        for (int i = 0; i < values.length; i++) {
            char ch = values[i];
            if ("-".equals("" + ch)) {
                sb.append("" + ch);
                continue;
            }

            int index = digits.indexOf("" + ch);
            if (index >= 0) {
                sb.append("" + index);
            } else {
                LogUtils.i(ch + "&&&&&&");
            }
        }

        return sb.toString();
    }
}
