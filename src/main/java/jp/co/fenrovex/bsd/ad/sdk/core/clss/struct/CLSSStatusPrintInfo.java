/*
 * Holds one print-service status reply as flat fields and parallel arrays: the five inkinfo arrays
 * share one index per tank, and the itemId, severity, summary and errorCode arrays share one index
 * per error entry. init first resets the inherited response and state fields, then sets every
 * field here to its "not reported" value, so one object can be reused for each new reply.
 */
package jp.co.fenrovex.bsd.ad.sdk.core.clss.struct;

/** The print service's status: state, ink, battery, error list, paper bins and job progress. */
public class CLSSStatusPrintInfo extends CLSSStatusInfo {
    public int complete_impression;
    public int[] batteryInfo_status;
    public int batteryInfo_level;
    public String[] inkinfo_model;
    public int[] inkinfo_color;
    public int[] inkinfo_inkstatus;
    public int[] inkinfo_level;
    public int[] inkinfo_order;
    public int listNum;
    public String[] itemId;
    public String[] severity;
    public String[] summary;
    public String[] errorCode;
    public int[] bininfo_number;
    public long[] bininfo_current_papersize_width;

    @Override
    public void init() {
        super.init();
        complete_impression = 65535;
        batteryInfo_status = null;
        // The battery level resets to -1, not the 65535 that marks an unset int elsewhere in this
        // class.
        batteryInfo_level = -1;
        inkinfo_model = null;
        inkinfo_color = null;
        inkinfo_inkstatus = null;
        inkinfo_level = null;
        inkinfo_order = null;
        // A listNum of 0 with null error arrays stands for an empty error list.
        listNum = 0;
        itemId = null;
        severity = null;
        summary = null;
        errorCode = null;
        bininfo_number = null;
        bininfo_current_papersize_width = null;
    }
}
