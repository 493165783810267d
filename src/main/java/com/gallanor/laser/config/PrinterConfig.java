/*
 * Mutable holder of printer settings kept in public fields with fixed starting values; the
 * accessors store and return values directly, with no range checks.
 */
package com.gallanor.laser.config;

public class PrinterConfig {
    /**
     * Starts at -1 and changes only through setLastError or a direct write to the field.
     */
    public int lastError = -1;
    /**
     * brightness, mode and copies have getters but no setters, so callers change them only by
     * writing the public field.
     */
    public int brightness = 100;
    public byte mode = 0x00;
    public byte density = 0x01;
    public byte quality = 0x03;
    public byte paperType = 6;
    public boolean duplex = false;
    public int copies = 2;

    public byte[] data;

    public void setDensity(byte density) {
        this.density = density;
    }

    public void setLastError(int lastError) {
        this.lastError = lastError;
    }

    public void setDuplex(boolean duplex) {
        this.duplex = duplex;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show through getData.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public byte getDensity() {
        return density;
    }

    public void setQuality(byte quality) {
        this.quality = quality;
    }

    public byte getQuality() {
        return quality;
    }

    public void setPaperType(byte paperType) {
        this.paperType = paperType;
    }

    public int getCopies() {
        return copies;
    }

    public byte getPaperType() {
        return paperType;
    }

    public int getLastError() {
        return lastError;
    }

    public byte getMode() {
        return mode;
    }

    public int getBrightness() {
        return brightness;
    }
}
