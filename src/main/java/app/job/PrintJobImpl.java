/*
 * Holds a job's two settings sets and fills them from the printer's stored configuration and print
 * capability. getDeviceList runs buildSettings for the photo role (primarySettings) and then the
 * document role (secondarySettings). Each run copies configuration values and falls back to the
 * first listed size and media when either id is 65535. It then resolves borderless, color, duplex,
 * image correction, sharpness, fit-to-paper and border extension against the matching size and
 * media entries found by the index lookups. A failure during that resolution resets the resolved
 * fields to 65535 instead of failing the build. getPrinterList picks a connection state from the
 * capability's JPEG flags.
 */
package app.job;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.printer.PrinterInfo;
import device.util.StackLog;
import jp.co.fenrovex.bsd.ad.sdk.core.annotation.PersistedField;
import jp.co.fenrovex.bsd.ad.sdk.core.annotation.PreferenceField;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSCapabilityResponsePrint;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSMediaInfo;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSPaperSizeInfo;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSPrintSettingsInfo;

public final class PrintJobImpl extends PrinterInfo {
    @PersistedField
    public int jobState = -1;
    /**
     * Filled in place by buildSettings(true).
     */
    @PreferenceField
    public PrintSettings primarySettings;
    /**
     * Filled in place by buildSettings(false).
     */
    @PreferenceField
    public PrintSettings secondarySettings;

    public PrintJobImpl() {
        jobState = -1;
        primarySettings = new PrintSettings();
        secondarySettings = new PrintSettings();
        connectionType = 1;
    }

    /**
     * Returns -1 only when the configuration, capability, size list or media list is missing or
     * either list is empty. Every later path, the catch included, returns 0.
     */
    private int buildSettings(boolean photoRole) {
        // Build photo/document settings combining printer defaults and capability data
        CLSSPrintSettingsInfo config = getPrintConfiguration();
        CLSSCapabilityResponsePrint capability = getPrintCapability();
        if (config == null) return -1;
        if (capability == null) return -1;
        CLSSPaperSizeInfo[] sizes = capability.sizeinfo;
        if (sizes == null) return -1;
        CLSSMediaInfo[] media = capability.mediainfo;
        if (media == null) return -1;
        if (sizes.length == 0 || media.length == 0) return -1;
        PrintSettings target = photoRole ? this.primarySettings : this.secondarySettings;
        target.configured = 1;
        target.paperSize = config.papersize;
        target.mediaType = config.mediatype;
        target.borderless = config.borderlessprint;
        target.colorMode = config.colormode;
        target.duplex = config.duplexprint;
        target.sourceType = 1;
        target.quality = config.quality;
        target.inputBin = config.inputbin;
        target.paperGap = config.papergap;
        target.loadMediaType = config.loadmediatype;
        target.multiTrayType = config.multitraytype;
        target.multiTrayPosition = config.multitraypos;
        // These four start at 65535, so whatever a role does not resolve keeps it; for example,
        // fitToPaper stays 65535 for the photo role, and imageCorrection and sharpness stay 65535
        // for the document role.
        target.imageCorrection = 65535;
        target.sharpness = 65535;
        target.fitToPaper = 65535;
        target.borderExtension = 65535;
        // The document role ignores the configured paper and media: paper becomes 1 when
        // isSupportedPdr() is true, else 4, and media becomes 1.
        if (!photoRole) {
            target.paperSize = this.isSupportedPdr() ? 1 : 4;
            target.mediaType = 1;
        }
        // If either id is 65535, both are replaced together by the first size and first media
        // entries, which the length check above guarantees exist.
        if (target.paperSize == 65535 || target.mediaType == 65535) {
            target.paperSize = capability.sizeinfo[0].papersizeID;
            target.mediaType = capability.mediainfo[0].papertypeID;
        }
        try {
            if (target.borderless != 65535) {
                int paper = target.paperSize;
                int mtype = target.mediaType;
                int bl;
                // bl 2 pairs with the size's borderless dimensions and the media's
                // borderlessprintAvailable, and bl 1 with the bordered ones; photo tries 2 first
                // and document tries 1 first.
                if (photoRole) {
                    bl = 2;
                } else {
                    bl = 1;
                }
                // Negative ids such as -1 throw here, and control goes to the catch.
                if (getPrintCapability() == null || getPrintCapability().sizeinfo == null || getPrintCapability().mediainfo == null || paper < 0 || mtype < 0) {
                    throw new Exception();
                } else {
                    // Both lookups throw when the id is not listed in the capability, which also
                    // lands in the catch.
                    int si = this.findSizeIndex(paper);
                    int mi = this.findMediaIndex(mtype);
                    // Photo keeps 2 when the size has nonzero borderless length and width and the
                    // media allows borderless; otherwise it drops to 1 if bordered printing fits,
                    // and throws if neither does.
                    if (bl == 2) {
                        if (getPrintCapability().sizeinfo[si].borderlessprintLength == 0 || getPrintCapability().sizeinfo[si].borderlessprintWidth == 0 || !getPrintCapability().mediainfo[mi].borderlessprintAvailable) {
                            if (getPrintCapability().sizeinfo[si].borderprintLength == 0 || getPrintCapability().sizeinfo[si].borderprintWidth == 0 || !getPrintCapability().mediainfo[mi].borderprintAvailable) throw new Exception();
                            bl = 1;
                        }
                    } else // document role: prefer bordered, fall back to borderless
                    if (getPrintCapability().sizeinfo[si].borderprintLength == 0 || getPrintCapability().sizeinfo[si].borderprintWidth == 0 || !getPrintCapability().mediainfo[mi].borderprintAvailable) {
                        if (getPrintCapability().sizeinfo[si].borderlessprintLength == 0 || getPrintCapability().sizeinfo[si].borderlessprintWidth == 0 || !getPrintCapability().mediainfo[mi].borderlessprintAvailable) throw new Exception();
                        bl = 2;
                    } else bl = 1;
                    target.borderless = bl;
                }
            }
            // Color is checked against the media entry only, duplex against both size and media;
            // each is skipped when its value is 65535.
            if (target.colorMode != 65535) target.colorMode = this.getColorMode(target.mediaType, target.colorMode);
            if (target.duplex != 65535) target.duplex = this.getDuplexMode(target.paperSize, target.mediaType, target.duplex);
            if (photoRole) {
                target.imageCorrection = this.getImageCorrection(photoRole);
                target.sharpness = this.getSharpness(photoRole);
            } else {
                if (getPrintCapability() == null) throw new Exception();
                target.fitToPaper = getPrintCapability().availableFitToPaper ? 1 : 65535;
            }
            // Uses the borderless value just resolved, so the result is 65535 unless borderless is
            // 2.
            target.borderExtension = this.getBorderExtension(target.borderless);
            return 0;
        } catch (Exception e) {
            StackLog.logDebug(e.toString());
            target.borderless = 65535;
            target.colorMode = 65535;
            target.duplex = 65535;
            target.imageCorrection = 65535;
            target.sharpness = 65535;
            target.borderExtension = 65535;
            return 0;
        }
    }

    /**
     * Throws when there is no imageProcessPhoto data. It returns 65535 when the first entry is
     * 65535 or the role is document, and 2 if 2 appears anywhere; otherwise it returns the first
     * entry. For example, {1,2} gives 2 and {1,3} gives 1.
     */
    private int getImageCorrection(boolean photoRole) throws Exception {
        // Resolve the correction mode that matches the capability and preference
        if (getPrintCapability() != null && getPrintCapability().imageProcessPhoto != null) {
            int ic = getPrintCapability().imageProcessPhoto.imagecorrection[0];
            if (ic == 65535) return 65535;
            if (!photoRole) return 65535;
            for (ic = 0; ic < getPrintCapability().imageProcessPhoto.imagecorrection.length; ++ic) {
                if (getPrintCapability().imageProcessPhoto.imagecorrection[ic] == 2) return 2;
            }
            return getPrintCapability().imageProcessPhoto.imagecorrection[0];
        }
        throw new Exception();
    }

    /**
     * Uses the same rule over borderInfo extensions, preferring 3, and only when borderless is 2.
     * For example, extensions {1,3} give 3 with borderless 2 and 65535 with borderless 1.
     */
    private int getBorderExtension(int borderless) throws Exception {
        // Choose border expansion behavior based on the printer's border info
        if (getPrintCapability() != null && getPrintCapability().borderInfo != null) {
            int be = getPrintCapability().borderInfo[0].extension;
            if (be == 65535) return 65535;
            if (borderless != 2) return 65535;
            for (be = 0; be < getPrintCapability().borderInfo.length; ++be) {
                if (getPrintCapability().borderInfo[be].extension == 3) return 3;
            }
            return getPrintCapability().borderInfo[0].extension;
        }
        throw new Exception();
    }

    /**
     * Linear search for the first size entry with this id; running off the end throws, so callers
     * never receive an out-of-range index. The capability and sizeinfo must be non-null, which
     * callers check first.
     */
    private int findSizeIndex(int papersizeId) throws Exception {
        int i;
        for (i = 0; i < getPrintCapability().sizeinfo.length; ++i) {
            if (getPrintCapability().sizeinfo[i].papersizeID == papersizeId) break;
        }
        if (i == getPrintCapability().sizeinfo.length) throw new Exception();
        return i;
    }

    /**
     * Same search over media entries by papertypeID; getColorMode checks mediainfo beforehand.
     */
    private int findMediaIndex(int printtypeId) throws Exception {
        int i;
        for (i = 0; i < getPrintCapability().mediainfo.length; ++i) {
            if (getPrintCapability().mediainfo[i].papertypeID == printtypeId) break;
        }
        if (i == getPrintCapability().mediainfo.length) throw new Exception();
        return i;
    }

    /**
     * Prefers jpegpage (state 3) over jpeg (state 2). It returns -1 only when a capability has
     * neither flag, and returns 0 without touching the state when there is no capability.
     */
    @Override
    public final int getPrinterList() {
        // Select the JPEG mode the printer supports
        if (getPrintCapability() != null) {
            if (getPrintCapability().jpegpage) {
                this.setConnectionState(3);
                return 0;
            }
            if (getPrintCapability().jpeg) {
                this.setConnectionState(2);
                return 0;
            }
            return -1;
        }
        return 0;
    }

    @Override
    public final int getDeviceList() {
        // The photo build runs first; if it fails, && skips the document build and -1 is returned.
        if (buildSettings(true) == 0 && buildSettings(false) == 0) return 0;
        return -1;
    }

    @Override
    public final List getItems() {
        // The list is fixed-size and backed by the capability's own array.
        return Arrays.asList(getPrintCapability().sizeinfo);
    }

    /**
     * Same rule as getImageCorrection, applied to the sharpness list and preferring 2.
     */
    private int getSharpness(boolean photoRole) throws Exception {
        // Pick sharpness level honoring capability hints
        if (getPrintCapability() != null && getPrintCapability().imageProcessPhoto != null) {
            int sharp = getPrintCapability().imageProcessPhoto.sharpness[0];
            if (sharp == 65535) return 65535;
            if (!photoRole) return 65535;
            for (sharp = 0; sharp < getPrintCapability().imageProcessPhoto.sharpness.length; ++sharp) {
                if (getPrintCapability().imageProcessPhoto.sharpness[sharp] == 2) return 2;
            }
            return getPrintCapability().imageProcessPhoto.sharpness[0];
        }
        throw new Exception();
    }

    /**
     * Throws on missing capability data, a negative id, a requested mode of 65535, or an unlisted
     * size or media. It returns 65535 when the media lists no duplex modes or lists 65535 first.
     * Otherwise it returns the requested mode only if the media lists it and the size has nonzero
     * duplex length and width, and 1 in every other case. For example, duplexID {1,2} with request
     * 2 and a size duplex width of 0 gives 1.
     */
    private int getDuplexMode(int papersizeId, int printtypeId, int duplexModeId) throws Exception {
        if (getPrintCapability() == null || getPrintCapability().sizeinfo == null || getPrintCapability().mediainfo == null || papersizeId < 0 || printtypeId < 0 || duplexModeId == 65535) {
            throw new Exception();
        } else {
            int si = this.findSizeIndex(papersizeId);
            int mi = this.findMediaIndex(printtypeId);
            if (getPrintCapability().mediainfo[mi].duplexID == null || getPrintCapability().mediainfo[mi].duplexID.length == 0) {
                return 65535;
            } else if (getPrintCapability().mediainfo[mi].duplexID[0] == 65535) {
                return 65535;
            } else {
                for (int i = 0; i < getPrintCapability().mediainfo[mi].duplexID.length; ++i) {
                    if (getPrintCapability().mediainfo[mi].duplexID[i] == duplexModeId) {
                        if (getPrintCapability().sizeinfo[si].duplexprintLength != 0 && getPrintCapability().sizeinfo[si].duplexprintWidth != 0) return duplexModeId;
                        return 1;
                    }
                }
                return 1;
            }
        }
    }

    /**
     * Returns the requested mode when the media lists it, otherwise the media's first listed mode,
     * or 65535 when the media lists none. For example, colormodeID {3,5} with request 4 gives 3.
     */
    private int getColorMode(int printtypeId, int colorModeId) throws Exception {
        if (getPrintCapability() == null || getPrintCapability().mediainfo == null || printtypeId < 0) {
            throw new Exception();
        } else {
            int i;
            int mi = this.findMediaIndex(printtypeId);
            if (getPrintCapability().mediainfo[mi].colormodeID == null || getPrintCapability().mediainfo[mi].colormodeID.length == 0) {
                return 65535;
            } else {
                for (i = 0; i < getPrintCapability().mediainfo[mi].colormodeID.length; ++i) {
                    if (getPrintCapability().mediainfo[mi].colormodeID[i] == colorModeId) return colorModeId;
                }
                return getPrintCapability().mediainfo[mi].colormodeID[0];
            }
        }
    }

    /**
     * Boxes the elements in order, and returns null rather than an empty list for null or empty
     * input.
     */
    public static List toIntList(@Nullable int[] arr) {
        if (arr == null || arr.length == 0) return null;
        ArrayList<Integer> result = new ArrayList<>();
        for (int i : arr) {
            result.add(Integer.valueOf(i));
        }
        return result;
    }
}
