package app.tools.text.util;

/**
 * Input checks: an IPv4 address, or a whole-string match of a pattern.
 */
public class RegexUtils {

    public static boolean isIp(CharSequence input) {
        return com.blankj.utilcode.util.RegexUtils.isIP(input);
    }

    /**
     * The whole input must match, not just a part of it.
     */
    public static boolean isMatch(String regex, CharSequence input) {
        return com.blankj.utilcode.util.RegexUtils.isMatch(regex, input);
    }
}
