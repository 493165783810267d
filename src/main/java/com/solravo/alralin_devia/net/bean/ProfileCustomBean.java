package com.solravo.alralin_devia.net.bean;

import android.graphics.Bitmap;

/**
 * One stroke of a custom profile in ProfileCustomActivity's list: its index, whether it is
 * selected, and the picture drawn from it.
 */
public class ProfileCustomBean {
    private int index;
    /**
     * Starts false, so a new stroke is unselected until setbSel(true).
     */
    private boolean bSel;
    private Bitmap bitmap;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean getbSel() {
        return bSel;
    }

    public void setbSel(boolean bSel) {
        this.bSel = bSel;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Keeps the given reference. The bean does not make its own picture.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
