/*
 * Maps a function mode to a code for each protocol table. Modes 2 and 3 give 0 in the primary
 * table and 3 and 2 in the secondary; any other mode throws IllegalArgumentException.
 */
package app.job;

public final class FunctionCodes {
    public static int getPrimaryCode(int mode) {
        switch (mode) {
            case 2:
                return 0;
            case 3:
                return 0;
            default:
                throw new IllegalArgumentException("unknown function");
        }
    }

    public static int getSecondaryCode(int mode) {
        switch (mode) {
            case 2:
                return 3;
            case 3:
                return 2;
            default:
                throw new IllegalArgumentException("unknown function");
        }
    }
}
