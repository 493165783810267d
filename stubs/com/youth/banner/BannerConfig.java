// Stand-in for Banner 1.x (com.youth.banner), not served on Maven Central: only the members this app calls.
package com.youth.banner;

/** Indicator gravity values for {@link Banner#setIndicatorGravity(int)}, and the default delay. */
public class BannerConfig {
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
    public static final int TIME = 2000;
}
