/*
 * Holds Android permission name strings, grouped by kind in nested classes.
 */
package app.activity;

public final class AppPermissions {


    public static final class NetworkPermissions {

        public static final String INTERNET = "android.permission.INTERNET";
    }
}
