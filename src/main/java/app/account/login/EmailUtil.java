package app.account.login;

import com.blankj.utilcode.util.RegexUtils;

/**
 * Checks the form of an email address.
 */
public class EmailUtil {

    /**
     * Only the address's form is checked, not whether the mailbox exists.
     */
    public static boolean isEmail(String email) {
        return RegexUtils.isEmail(email);
    }
}
