package app.print.job;

import android.content.Context;

import java.util.List;

import app.job.PrintSettings;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSPrintSettingsInfo;

/**
 * What a print job needs: the printer's address, the pages (first to last when reversePage), the
 * copies and duplex mode, the misdetection flags (jobKind), host environment, whether the job is
 * configured with SetJobConfiguration, the CLSS command version, the JPEG mode (2 = one JPEG per
 * job, else per page) and the print settings. For the port-9100 and USB engines also: the USB
 * engine's job type (3 = all pages in one job, else one job per sheet), the application id of
 * StartJob, whether a manual tray needs SetJobConfiguration (jobConfigFlag), media detection, and
 * the page configuration's next-page and preparation values (0 = not sent).
 */
public class JobConfig {
    /** Copies and duplex mode (1 or 65535 = one-sided). */
    public static class Settings {
        public int copies = 1;
        /**
         * 65535 is the same "not set" value that the other defaults and orUnset use.
         */
        public int duplexMode = 65535;
    }

    public Context context;
    public String address;
    public List pages;
    public int pageCount;
    public boolean reversePage;
    public final Settings settings = new Settings();
    public int jobKind;
    /**
     * 65535 means not set.
     */
    public int hostEnvId = 65535;
    public boolean useJobConfiguration;
    public int commandOption;
    public int contentType;
    public PrintSettings printSettings;
    public int jobType;
    public int applicationId = 65535;
    public int jobConfigFlag;
    public boolean mediaDetectEnabled;
    /**
     * 0 leaves the value out of the page configuration; preparation works the same way.
     */
    public int nextPage;
    public int preparation;

    /** The print settings as CLSS sends them; unset values stay 65535. */
    public CLSSPrintSettingsInfo getPrintSettings() {
        // A new object on every call. Without printSettings, every field keeps the value its
        // constructor gives.
        CLSSPrintSettingsInfo info = new CLSSPrintSettingsInfo();
        if (printSettings != null) {
            info.papersize = orUnset(printSettings.paperSize);
            info.mediatype = orUnset(printSettings.mediaType);
            info.borderlessprint = orUnset(printSettings.borderless);
            info.colormode = orUnset(printSettings.colorMode);
            info.duplexprint = orUnset(printSettings.duplex);
            info.quality = orUnset(printSettings.quality);
            info.inputbin = orUnset(printSettings.inputBin);
            info.imagecorrection = orUnset(printSettings.imageCorrection);
            info.sharpness = orUnset(printSettings.sharpness);
            info.borderlessextension = orUnset(printSettings.borderExtension);
        }
        return info;
    }

    static int orUnset(int value) {
        // A negative setting means not chosen and becomes 65535; zero and above pass unchanged, so
        // -1 gives 65535 and 2 gives 2.
        return value < 0 ? 65535 : value;
    }
}
