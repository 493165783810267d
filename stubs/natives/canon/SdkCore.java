// Stand-in for the Canon SDK's native libraries ("sdk-core": the CLSS response parsers and checks
// behind CLSSCapabilityResponseDevice, CLSSConfigurationResponsePrint/Device, CLSSStatusResponsePrint
// and CLSSUtility.getProtocol). Not part of the app: on a JVM the host binds these to the native
// methods (Robolectric shadows in src/test). It reads the CLSS documents the printer stand-in
// (peers.canon.CanonPrinter) writes, in the format CLSSMakeCommand and CLSSResponseCommon use.
package natives.canon;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSCapabilityDeviceInfo;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSConfigurationDeviceInfo;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSPrintSettingsInfo;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSStatusPrintInfo;

/** The native parsers: each fills the given object from a CLSS answer and returns 0, or -2 for a document it cannot read. */
public final class SdkCore {
    /** Printer states of a status answer, by code (index + 1): idle 1, printing 2, error 3, fatal_error 4, busy 5, cancel 6. */
    public static final String[] STATES = {"idle", "printing", "error", "fatal_error", "busy", "cancel"};
    /** Details of an error state, by code (index + 1); the detail "none" (65535) is sent as no element. */
    public static final String[] DETAILS = {"other", "paper_jam", "cover_open", "no_paper", "", "busy", "service_call"};

    private SdkCore() {
    }

    public static int parseCapabilityResponseDevice(CLSSCapabilityDeviceInfo target, String xml) {
        if (!answers(xml, "GetCapability")) {
            return -2;
        }
        target.pdrID = value(xml, "pdr");
        target.flg_bininfo_settable = "1".equals(value(xml, "bininfo_settable"));
        return 0;
    }

    public static int parseConfigurationResponseDevice(CLSSConfigurationDeviceInfo target, String xml) {
        if (!answers(xml, "GetConfiguration")) {
            return -2;
        }
        target.datetime = value(xml, "datetime");
        target.autopoweroff = number(value(xml, "autopoweroff"));
        return 0;
    }

    public static int parseConfigurationResponsePrint(CLSSPrintSettingsInfo target, String xml) {
        if (!answers(xml, "GetConfiguration")) {
            return -2;
        }
        target.papersize = number(value(xml, "papersize"));
        target.mediatype = number(value(xml, "papertype"));
        target.borderlessprint = number(value(xml, "borderlessprint"));
        target.colormode = number(value(xml, "printcolormode"));
        target.duplexprint = number(value(xml, "duplexprint"));
        target.quality = number(value(xml, "printquality"));
        target.inputbin = number(value(xml, "inputbin"));
        target.papergap = number(value(xml, "papergap"));
        target.loadmediatype = number(value(xml, "loadmediatype"));
        target.multitraytype = number(value(xml, "multitraytype"));
        target.multitraypos = number(value(xml, "multitraypos"));
        return 0;
    }

    /** With a job's uuid as option: 1 when the printer is not on that job (the status names no job, or another). */
    public static int parseStatusResponsePrint(CLSSStatusPrintInfo target, String xml, String option) {
        if (!answers(xml, "GetStatus")) {
            return -2;
        }
        target.jobID = value(xml, "jobID");
        target.status = code(STATES, value(xml, "status"));
        target.statusDetail = code(DETAILS, value(xml, "status_detail"));
        target.support_codeID = value(xml, "support_code");
        target.complete_impression = number(value(xml, "complete_impression"));
        List<String> inks = elements(xml, "ink");
        if (!inks.isEmpty()) {
            int n = inks.size();
            target.inkinfo_model = new String[n];
            target.inkinfo_color = new int[n];
            target.inkinfo_inkstatus = new int[n];
            target.inkinfo_level = new int[n];
            target.inkinfo_order = new int[n];
            for (int i = 0; i < n; i++) {
                target.inkinfo_model[i] = attr(inks.get(i), "model");
                target.inkinfo_color[i] = number(attr(inks.get(i), "color"));
                target.inkinfo_inkstatus[i] = number(attr(inks.get(i), "status"));
                target.inkinfo_level[i] = number(attr(inks.get(i), "level"));
                target.inkinfo_order[i] = number(attr(inks.get(i), "order"));
            }
        }
        return option == null || option.equals(value(xml, "uuid")) ? 0 : 1;
    }

    /** 2 for a printer whose device id names the IVEC command set, else 1. */
    public static int getProtocol(String deviceId) {
        if (deviceId == null) {
            return 1;
        }
        for (String field : deviceId.split(";")) {
            if (field.startsWith("CMD:")) {
                for (String command : field.substring(4).split(",")) {
                    if (command.equals("IVEC")) {
                        return 2;
                    }
                }
            }
        }
        return 1;
    }

    static boolean answers(String xml, String operation) {
        return operation.equals(value(xml, "operation")) && "OK".equals(value(xml, "response"));
    }

    static int code(String[] names, String name) {
        for (int i = 0; name != null && i < names.length; i++) {
            if (names[i].equals(name)) {
                return i + 1;
            }
        }
        return 65535;
    }

    static String value(String xml, String tag) {
        if (xml == null) {
            return null;
        }
        Matcher m = Pattern.compile("<ivec:" + tag + "(\\s[^>]*)?(/>|>([^<]*)</ivec:" + tag + ">)").matcher(xml);
        return m.find() ? (m.group(3) == null ? "" : m.group(3)) : null;
    }

    static List<String> elements(String xml, String tag) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("<ivec:" + tag + "(\\s[^>]*?)/?>").matcher(xml);
        while (m.find()) {
            out.add(m.group(1));
        }
        return out;
    }

    static String attr(String attributes, String name) {
        Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(attributes);
        return m.find() ? m.group(1) : null;
    }

    static int number(String text) {
        try {
            return text == null || text.isEmpty() ? 65535 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 65535;
        }
    }
}
