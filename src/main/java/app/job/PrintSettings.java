/*
 * A plain settings record in which every field is marked as a preference field. The no-arg
 * constructor sets configured to 1 and the configuration-derived ids to -1. It sets
 * imageCorrection, sharpness, fitToPaper, borderExtension and extraOption to 65535, leaving flags
 * at 0. The copy constructor copies all nineteen fields and rejects null.
 */
package app.job;

import app.printer.CapabilityMarker;
import jp.co.fenrovex.bsd.ad.sdk.core.annotation.PreferenceField;

public final class PrintSettings implements CapabilityMarker {
    @PreferenceField
    public int configured;
    @PreferenceField
    public int paperSize;
    @PreferenceField
    public int mediaType;
    @PreferenceField
    public int borderless;
    @PreferenceField
    public int colorMode;
    @PreferenceField
    public int duplex;
    @PreferenceField
    public int sourceType;
    @PreferenceField
    public int quality;
    @PreferenceField
    public int inputBin;
    @PreferenceField
    public int paperGap;
    @PreferenceField
    public int loadMediaType;
    @PreferenceField
    public int multiTrayType;
    @PreferenceField
    public int multiTrayPosition;
    @PreferenceField
    public int imageCorrection;
    @PreferenceField
    public int sharpness;
    @PreferenceField
    public int fitToPaper;
    @PreferenceField
    public int borderExtension;
    /**
     * buildSettings never writes extraOption or flags, so they keep whatever the constructor or a
     * copy gave them.
     */
    @PreferenceField
    public int extraOption;
    @PreferenceField
    public int flags;

    public PrintSettings() {
        configured = 1;
        paperSize = -1;
        mediaType = -1;
        borderless = -1;
        colorMode = -1;
        duplex = -1;
        sourceType = -1;
        quality = -1;
        inputBin = -1;
        paperGap = -1;
        loadMediaType = -1;
        multiTrayType = -1;
        multiTrayPosition = -1;
        imageCorrection = 65535;
        sharpness = 65535;
        fitToPaper = 65535;
        borderExtension = 65535;
        extraOption = 65535;
    }

    /**
     * Every field is an int, so the copy shares no state with other, and later changes to either
     * object do not affect the other.
     */
    public PrintSettings(PrintSettings other) {
        if (other == null) throw new IllegalArgumentException("settings cannot be null");
        configured = other.configured;
        paperSize = other.paperSize;
        mediaType = other.mediaType;
        borderless = other.borderless;
        colorMode = other.colorMode;
        duplex = other.duplex;
        sourceType = other.sourceType;
        quality = other.quality;
        inputBin = other.inputBin;
        paperGap = other.paperGap;
        loadMediaType = other.loadMediaType;
        multiTrayType = other.multiTrayType;
        multiTrayPosition = other.multiTrayPosition;
        imageCorrection = other.imageCorrection;
        sharpness = other.sharpness;
        fitToPaper = other.fitToPaper;
        borderExtension = other.borderExtension;
        extraOption = other.extraOption;
        flags = other.flags;
    }
}
