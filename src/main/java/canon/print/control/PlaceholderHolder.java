/*
 * Empty final class with no members or behavior.
 */
package canon.print.control;

public final class PlaceholderHolder {
}
