package com.solravo.alralin_devia.net.bean;

/**
 * The bounds of one stroke of a custom profile (ProfileEditView): the stroke's index and its
 * smallest and largest x and y.
 */
public class ProfileCustomScaleBean {
    /**
     * All fields are final and set once, so a changed bound needs a new bean.
     */
    private final int index;
    private final float minX;
    private final float minY;
    private final float maxX;
    private final float maxY;

    /**
     * The order is minX, minY, then maxX, maxY, with min not above max. For example, minX 10 and
     * maxX 40 give a width of 30.
     */
    public ProfileCustomScaleBean(int index, float minX, float minY, float maxX, float maxY) {
        this.index = index;
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    public int getIndex() {
        return index;
    }

    public float getMinX() {
        return minX;
    }

    public float getMinY() {
        return minY;
    }

    public float getMaxX() {
        return maxX;
    }

    public float getMaxY() {
        return maxY;
    }
}
