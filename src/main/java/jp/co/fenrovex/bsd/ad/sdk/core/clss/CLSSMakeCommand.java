/*
 * Each public method assembles one operation's parameters as escaped ivec elements, and build
 * wraps them in the fixed envelope. The service passed to build becomes the param_set's
 * servicetype name. Optional values go through tag, which drops null and, for numbers, 65535 and
 * negatives. Job commands go through job, which throws when the id is missing. SendData throws
 * when there is no positive size, and SetConfiguration when there are no settings. The builder
 * keeps no state between calls.
 */
package jp.co.fenrovex.bsd.ad.sdk.core.clss;

import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSCancelJobParam;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSEndJobParam;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSGetStatusParam;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSModeShiftParam;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSPrintSettingsInfo;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSSendDataParam;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSSetConfigurationParam;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSSetJobConfigurationParam;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSSetPageConfigurationParam;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSStartJobParam;

/**
 * Builds the CLSS request documents sent to the printer:
 * {@code <cmd xmlns:ivec=".."><ivec:contents><ivec:operation>NAME</ivec:operation>
 * <ivec:param_set servicetype="print|device|eis">parameters</ivec:param_set></ivec:contents></cmd>}.
 * A parameter left at 65535 or null is not sent; a job command without a job id is refused.
 */
public class CLSSMakeCommand {
    /**
     * HEAD already opens ivec:contents, so build adds only the operation and param_set before TAIL
     * closes both.
     */
    static final String HEAD = "<?xml version=\"1.0\" encoding=\"utf-8\" ?><cmd xmlns:ivec=\"http://www.canon.com/ns/cmd/2008/07/common/\"><ivec:contents>";
    static final String TAIL = "</ivec:contents></cmd>";

    public String getGetCapability(int service) {
        // Capability and configuration requests carry an empty param_set.
        return build("GetCapability", service, "");
    }

    public String getGetConfigration(int service) {
        return build("GetConfiguration", service, "");
    }

    public String getGetStatus(CLSSGetStatusParam param) {
        // GetStatus sends jobID only when it is set, unlike the job commands, which require it.
        return build("GetStatus", param.serviceType, tag("jobID", param.jobID));
    }

    public String getPowerOff() {
        // PowerOff always uses service 1 (device), and ResumeError below uses 0 (print).
        return build("PowerOff", 1, "");
    }

    public String getResumeError() {
        return build("ResumeError", 0, "");
    }

    public String getModeShift(CLSSModeShiftParam param) {
        return build("ModeShift", param.serviceType, job(param.jobID) + tag("ijmode", param.ijMode));
    }

    public String getEndJob(CLSSEndJobParam param) {
        return build("EndJob", param.serviceType, job(param.jobID));
    }

    public String getCancelJob(CLSSCancelJobParam param) {
        return build("CancelJob", param.serviceType, job(param.jobID));
    }

    public String getStartJob(CLSSStartJobParam param) {
        return build("StartJob", param.serviceType, job(param.jobID) + tag("hostenvironment", param.hostEnvID)
                + tag("bidi", param.bidi) + tag("key_misdetection", param.keyMisdetection)
                + tag("force_pmdetection", param.forcepmdetection) + tag("uuid", param.uuid)
                + tag("application_id", param.applicationID));
    }

    public String getSendData(CLSSSendDataParam param) {
        // Zero and negative sizes are refused. A positive size is written directly rather than
        // through tag, so even 65535 is sent.
        if (param.dataSize <= 0) {
            throw new CLSS_Exception("no data size", -2);
        }
        return build("SendData", 0, job(param.jobID) + tag("format", param.format)
                + "<ivec:datasize>" + param.dataSize + "</ivec:datasize>");
    }

    public String getSetConfiguration(CLSSSetConfigurationParam param, int version, int option) {
        CLSSPrintSettingsInfo s = param.printSettings;
        if (s == null) {
            throw new CLSS_Exception("no print settings", -2);
        }
        // The element names differ from the field names: papertype takes mediatype, and
        // printcolormode takes colormode.
        return build("SetConfiguration", param.serviceType, job(param.jobID) + tag("papersize", s.papersize)
                + tag("papertype", s.mediatype) + tag("borderlessprint", s.borderlessprint)
                + tag("printcolormode", s.colormode) + tag("duplexprint", s.duplexprint)
                + tag("printquality", s.quality) + tag("inputbin", s.inputbin)
                + tag("imagecorrection", s.imagecorrection) + tag("sharpness", s.sharpness)
                + tag("borderlessextension", s.borderlessextension));
    }

    public String getSetJobConfiguration(CLSSSetJobConfigurationParam param, int option) {
        // Always sent under service 0 (print), whatever service the job uses.
        return build("SetJobConfiguration", 0, job(param.jobID) + tag("datetime", param.dateTime)
                + tag("device_side_guide", param.deviceSideGuide) + tag("media_detection", param.mediaDetec));
    }

    public String getSetPageConfiguration(CLSSSetPageConfigurationParam param) {
        return build("SetPageConfiguration", 0, job(param.jobID) + tag("nextpage", param.nextPage)
                + tag("preparation", param.preparation));
    }

    static String build(String operation, int service, String parameters) {
        return HEAD + "<ivec:operation>" + operation + "</ivec:operation><ivec:param_set servicetype=\""
                + CLSSResponseCommon.serviceName(service) + "\">" + parameters + "</ivec:param_set>" + TAIL;
    }

    /**
     * Throws before any text is returned, so a missing id never yields a partial document.
     */
    static String job(String jobID) {
        if (jobID == null) {
            throw new CLSS_Exception("no job id", -2);
        }
        return tag("jobID", jobID);
    }

    static String tag(String name, String value) {
        if (value == null) {
            return "";
        }
        // & is escaped first so the entities added for < and > are not escaped again; "a<b"
        // becomes "a&lt;b".
        return "<ivec:" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</ivec:" + name + ">";
    }

    static String tag(String name, long value) {
        // int arguments widen to this overload. 65535 and negatives give no element, but 0 is
        // sent: tag("bidi", 0) yields <ivec:bidi>0</ivec:bidi>.
        return value == 65535 || value < 0 ? "" : tag(name, String.valueOf(value));
    }
}
