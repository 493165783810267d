/*
 * Static counter whose next returns the current value and then increments it: 1, 2, 3 and so on.
 */
package com.gallanor.laser.frame.sequence;

public class SequenceCounter {
    public static int counter = 1;

    public static int next() {
        return counter++;
    }
}
