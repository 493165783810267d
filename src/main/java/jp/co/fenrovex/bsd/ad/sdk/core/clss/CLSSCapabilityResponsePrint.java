/*
 * Parses a print capability answer once, in the constructor, into public fields. Scalars come from
 * tag text, and paper sizes and media types from the attributes of each element, with
 * CLSSResponseCommon doing the regex lookups and number parsing. The colour modes, duplex modes
 * and border flags of every media type are merged into sorted, de-duplicated available lists.
 * isPrintableSettings checks a settings object against the sizeinfo and mediainfo built here.
 * hasHostApplication instead re-reads whatever XML it is given.
 */
package jp.co.fenrovex.bsd.ad.sdk.core.clss;

import java.util.List;
import java.util.TreeSet;

import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSMediaInfo;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSPaperSizeInfo;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSPrintSettingsInfo;

/**
 * The print service's capability (GetCapability answer): host environment and job features, the
 * JPEG modes, paper bins, every paper size with its printable area
 * ({@code <ivec:papersize id=".." border_width=".." border_length=".." borderless_width=".."
 * borderless_length=".." duplex_width=".." duplex_length=".."/>}), every media type
 * ({@code <ivec:papertype id=".." border="0|1" borderless="0|1" duplex="ids" colormode="ids"/>}),
 * image correction, sharpness and borderless extension lists, and the host applications.
 */
public class CLSSCapabilityResponsePrint {
    /** Photo image processing values the printer offers. */
    public static class ImageProcess {
        public int[] imagecorrection;
        public int[] sharpness;
    }

    /** A borderless extension amount the printer offers. */
    public static class BorderInfo {
        public int extension;
    }

    /**
     * These scalars become 65535 when the tag is absent or not a number; CLSSMakeCommand treats
     * that value as unset.
     */
    public int host_environment;
    public int support_datetime;
    public int nextpage;
    public int device_side_guide;
    public int dvd_print_preparation;
    /**
     * Each flag is true only when its tag's text parses to exactly 1; an absent tag or any other
     * value gives false.
     */
    public boolean media_detection;
    public boolean jpeg;
    public boolean jpegpage;
    public boolean availableFitToPaper;
    /**
     * Empty when there is no inputbin tag.
     */
    public int[] availableInputBinSettings;
    /**
     * The colour, border and duplex lists are derived from the media types, not read directly.
     */
    public int[] availableColorSettings;
    public int[] availableSizeSettings;
    public int[] availableMediaSettings;
    public int[] availableBorderSettings;
    public int[] availableDuplexSettings;
    /**
     * sizeinfo and availableSizeSettings share an index: entry i of each comes from the i-th
     * papersize element.
     */
    public CLSSPaperSizeInfo[] sizeinfo;
    public CLSSMediaInfo[] mediainfo;
    public ImageProcess imageProcessPhoto;
    public BorderInfo[] borderInfo;

    public CLSSCapabilityResponsePrint(String xml, int service) {
        CLSSResponseCommon common = new CLSSResponseCommon(xml);
        // Only a print-capability answer is accepted. GetCapability has index 0, so its response
        // gets operation id 2, and response 1 means OK.
        if (common.operationID != 2 || common.response != 1) {
            throw new CLSS_Exception("not a print capability", -2);
        }
        host_environment = CLSSResponseCommon.number(CLSSResponseCommon.value(xml, "hostenvironment"), 65535);
        support_datetime = CLSSResponseCommon.number(CLSSResponseCommon.value(xml, "support_datetime"), 65535);
        nextpage = CLSSResponseCommon.number(CLSSResponseCommon.value(xml, "nextpage"), 65535);
        device_side_guide = CLSSResponseCommon.number(CLSSResponseCommon.value(xml, "device_side_guide"), 65535);
        dvd_print_preparation = CLSSResponseCommon.number(CLSSResponseCommon.value(xml, "dvd_print_preparation"), 65535);
        media_detection = flag(xml, "media_detection");
        jpeg = flag(xml, "jpeg");
        jpegpage = flag(xml, "jpegpage");
        availableFitToPaper = flag(xml, "fit_to_paper");
        // A comma list such as "1,3" gives {1, 3}; any entry that does not parse becomes 65535.
        availableInputBinSettings = CLSSResponseCommon.numbers(CLSSResponseCommon.value(xml, "inputbin"));

        List<String> sizes = CLSSResponseCommon.elements(xml, "papersize");
        sizeinfo = new CLSSPaperSizeInfo[sizes.size()];
        availableSizeSettings = new int[sizes.size()];
        for (int i = 0; i < sizes.size(); i++) {
            String a = sizes.get(i);
            CLSSPaperSizeInfo size = new CLSSPaperSizeInfo();
            // A missing or non-numeric attribute becomes 0, and isPrintableSettings reads 0 as no
            // printable area for that mode.
            size.papersizeID = attr(a, "id");
            size.borderprintWidth = attr(a, "border_width");
            size.borderprintLength = attr(a, "border_length");
            size.borderlessprintWidth = attr(a, "borderless_width");
            size.borderlessprintLength = attr(a, "borderless_length");
            size.duplexprintWidth = attr(a, "duplex_width");
            size.duplexprintLength = attr(a, "duplex_length");
            sizeinfo[i] = size;
            availableSizeSettings[i] = size.papersizeID;
        }

        List<String> media = CLSSResponseCommon.elements(xml, "papertype");
        mediainfo = new CLSSMediaInfo[media.size()];
        availableMediaSettings = new int[media.size()];
        TreeSet<Integer> colors = new TreeSet<>();
        TreeSet<Integer> borders = new TreeSet<>();
        TreeSet<Integer> duplex = new TreeSet<>();
        for (int i = 0; i < media.size(); i++) {
            String a = media.get(i);
            CLSSMediaInfo info = new CLSSMediaInfo();
            info.papertypeID = attr(a, "id");
            // Only the exact value 1 counts as available.
            info.borderprintAvailable = attr(a, "border") == 1;
            info.borderlessprintAvailable = attr(a, "borderless") == 1;
            info.duplexID = CLSSResponseCommon.numbers(CLSSResponseCommon.attr(a, "duplex"));
            info.colormodeID = CLSSResponseCommon.numbers(CLSSResponseCommon.attr(a, "colormode"));
            mediainfo[i] = info;
            availableMediaSettings[i] = info.papertypeID;
            // The TreeSets sort and drop duplicates: media with colour modes {1,2} and {2,3} give
            // availableColorSettings {1,2,3}.
            for (int c : info.colormodeID) {
                colors.add(c);
            }
            for (int d : info.duplexID) {
                duplex.add(d);
            }
            if (info.borderprintAvailable) {
                // Border modes are 1 for bordered and 2 for borderless, the same codes
                // isPrintableSettings reads from settings.borderlessprint.
                borders.add(1);
            }
            if (info.borderlessprintAvailable) {
                borders.add(2);
            }
        }
        availableColorSettings = toArray(colors);
        availableBorderSettings = toArray(borders);
        availableDuplexSettings = toArray(duplex);

        imageProcessPhoto = new ImageProcess();
        // An absent or empty list becomes the single entry 65535, so imageProcessPhoto's lists and
        // borderInfo always have at least one entry.
        imageProcessPhoto.imagecorrection = listOrUnset(xml, "imagecorrection");
        imageProcessPhoto.sharpness = listOrUnset(xml, "sharpness");
        int[] extensions = listOrUnset(xml, "borderlessextension");
        borderInfo = new BorderInfo[extensions.length];
        for (int i = 0; i < extensions.length; i++) {
            borderInfo[i] = new BorderInfo();
            borderInfo[i].extension = extensions[i];
        }
    }

    /** Whether the capability names the host application id among its host applications. */
    public boolean hasHostApplication(int id, String xml) {
        // Reads the XML passed in, not the fields. An absent host_application tag gives an empty
        // list and false.
        for (int app : CLSSResponseCommon.numbers(CLSSResponseCommon.value(xml, "host_application"))) {
            if (app == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the printer takes these settings: the paper size and media type must be offered, the
     * border mode (1 bordered, 2 borderless) must be open to both with a printable area, and a set
     * colour mode or duplex mode (other than 1, one-sided) must be among the media type's.
     */
    public boolean isPrintableSettings(CLSSPrintSettingsInfo settings, int service, String xml) {
        CLSSPaperSizeInfo size = null;
        // There is no break, so with duplicate ids the last match wins; the media lookup below
        // works the same way.
        for (CLSSPaperSizeInfo s : sizeinfo) {
            if (s.papersizeID == settings.papersize) {
                size = s;
            }
        }
        CLSSMediaInfo media = null;
        for (CLSSMediaInfo m : mediainfo) {
            if (m.papertypeID == settings.mediatype) {
                media = m;
            }
        }
        if (size == null || media == null) {
            return false;
        }
        // Mode 2 needs borderless media and a positive borderless area, and mode 1 needs the
        // bordered equivalents; any other value skips both checks.
        if (settings.borderlessprint == 2 && (!media.borderlessprintAvailable
                || size.borderlessprintWidth <= 0 || size.borderlessprintLength <= 0)) {
            return false;
        }
        if (settings.borderlessprint == 1 && (!media.borderprintAvailable
                || size.borderprintWidth <= 0 || size.borderprintLength <= 0)) {
            return false;
        }
        // 65535 means no colour mode is set, so nothing is checked.
        if (settings.colormode != 65535 && !contains(media.colormodeID, settings.colormode)) {
            return false;
        }
        // One-sided (1) and unset (65535) need no check. Any other mode must be in the media's
        // duplex list, and the size must have a positive duplex width.
        if (settings.duplexprint != 65535 && settings.duplexprint != 1
                && (!contains(media.duplexID, settings.duplexprint) || size.duplexprintWidth <= 0)) {
            return false;
        }
        return true;
    }

    static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Absent or unparsable text counts as 0, so it gives false.
     */
    static boolean flag(String xml, String tag) {
        return CLSSResponseCommon.number(CLSSResponseCommon.value(xml, tag), 0) == 1;
    }

    static int attr(String attributes, String name) {
        return CLSSResponseCommon.number(CLSSResponseCommon.attr(attributes, name), 0);
    }

    static int[] listOrUnset(String xml, String tag) {
        int[] values = CLSSResponseCommon.numbers(CLSSResponseCommon.value(xml, tag));
        return values.length == 0 ? new int[] {65535} : values;
    }

    /**
     * Walks the set in ascending order, so the array comes out sorted.
     */
    static int[] toArray(TreeSet<Integer> values) {
        int[] out = new int[values.size()];
        int i = 0;
        for (int v : values) {
            out[i++] = v;
        }
        return out;
    }
}
