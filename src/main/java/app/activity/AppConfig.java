/*
 * Compile-time build constants for the release variant: the debug and test switches are off,
 * alongside the application id, flavor and version identifiers.
 */
package app.activity;

public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.northwind.alralin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "northwind";
  public static final int VERSION_CODE = 2240117;
  public static final String VERSION_NAME = "3.0.1.007";
  public static final boolean IS_TEST = false;
}
