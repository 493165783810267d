/*
 * Keeps the persisted state of one printer: its addresses, its connection and search settings, the
 * raw CLSS response XML for each target, and the objects parsed from that XML. searchPrinter looks
 * the printer up by its known addresses and updates ipAddress. fetchAllCapabilities then connects
 * to ipAddress through a CommandSession, with one open-request-close cycle for each missing
 * target, and stores each reply that passes validation. fetchDeviceCapability,
 * fetchPrintCapability, fetchPrintConfiguration, loadDeviceConfiguration and parseEisCapability
 * each parse their stored XML once, guarded by the matching Fetched flag. The getters that read
 * parsed fields dereference those objects, so the matching parse must succeed first.
 */
package app.printer;

import android.content.Context;

import java.util.List;

import app.printer.model.PrinterBase;
import app.printer.model.PrinterSearch;
import app.search.SearchBuilder;
import app.search.SearchQueue;
import app.mobile.lib.device.net.lan.printer.search.PrinterSearcher;
import device.util.NetworkUtils2;
import device.util.StackLog;
import jp.co.fenrovex.bsd.ad.sdk.core.annotation.PersistedField;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSCapabilityResponseDevice;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSCapabilityResponseEis;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSCapabilityResponsePrint;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSConfigurationResponseDevice;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSConfigurationResponsePrint;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSResponseCommon;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSS_Exception;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSResponseInfo;
import jp.co.fenrovex.bsd.ad.sdk.core.search.SnmpSearch;

public class PrinterInfo extends PrinterBase {
    @PersistedField
    public String deviceName;
    @PersistedField
    public String relayAddress;
    @PersistedField
    public String backupAddress;
    @PersistedField
    public String fallbackAddress;
    @PersistedField
    public int connectionType = -1;
    @PersistedField
    public String alternateAddress = null;
    @PersistedField
    public String productId;
    @PersistedField
    public String deviceId;
    /**
     * A value of 1 makes searchPrinter use SnmpSearch; any other value, including the default -1,
     * uses PrinterSearcher.
     */
    @PersistedField
    public int searchMode = -1;
    /**
     * Passed to CommandSession; when connectMode is 0 it must be 0 or 2, or fetchAllCapabilities
     * throws.
     */
    @PersistedField
    public int transportType = -1;
    /**
     * Raw reply XML for each target. Null means not yet fetched, as hasCapability tests, and a
     * reply that fails isValidResponse is reset to null.
     */
    @PersistedField
    public String printCapXml;
    @PersistedField
    public String printConfigXml;
    @PersistedField
    public String deviceCapXml;
    @PersistedField
    public String deviceConfigXml;
    @PersistedField
    public String eisCapXml;
    /**
     * The Fetched flags are set once the matching XML has been parsed. While a flag is true its
     * parse method skips parsing, so replacing the XML later does not refresh the parsed object
     * unless the flag is cleared.
     */
    @PersistedField
    public boolean printCapFetched;
    @PersistedField
    public boolean deviceCapFetched;
    @PersistedField
    public boolean deviceConfigFetched;
    @PersistedField
    public boolean eisCapFetched;
    /**
     * Filled by fetchPrintCapability and null until then; getHostEnvironment and the other print
     * capability getters dereference it.
     */
    @PersistedField
    public CLSSCapabilityResponsePrint printCapability;
    /**
     * Filled by fetchDeviceCapability, which fetchAllCapabilities also calls after storing a new
     * device capability reply; getBinInfoMode and isSupportedPdr dereference it.
     */
    @PersistedField
    public CLSSCapabilityResponseDevice deviceCapability;
    @PersistedField
    public CLSSCapabilityResponseEis eisCapability;
    @PersistedField
    public boolean printConfigFetched;
    @PersistedField
    public CLSSConfigurationResponsePrint printConfiguration;
    @PersistedField
    public CLSSConfigurationResponseDevice deviceConfiguration;
    @PersistedField
    public int sessionState = -1;
    @PersistedField
    public int retryCount = -1;
    @PersistedField
    public int deviceType = -1;
    @PersistedField
    public int connectionState = -1;
    @PersistedField
    public int statusCode = -1;
    @PersistedField
    public int errorCode = -1;
    @PersistedField
    public int capabilityFlags = -1;

    /**
     * Not persisted; passed to open, which gives it to the Android transport when connectMode is
     * 1.
     */
    public Context context = null;

    /**
     * Must be 0 or 1, as CommandSession requires; 1 also makes searchPrinter return -1 without
     * searching.
     */
    @PersistedField
    public int connectMode = 0;

    public final void setSearchMode(final int searchMode) {
        this.searchMode = searchMode;
    }

    public final int getSearchMode() {
        return this.searchMode;
    }

    public final void setTransportType(final int transportType) {
        this.transportType = transportType;
    }

    public final int getTransportType() {
        return this.transportType;
    }

    public final void setSessionState(final int sessionState) {
        this.sessionState = sessionState;
    }

    public final int getSessionState() {
        return this.sessionState;
    }

    public final void setRetryCount(final int retryCount) {
        this.retryCount = retryCount;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final void setConnectionState(int connectionState) {
        this.connectionState = connectionState;
    }

    // Whether the response XML for the given target bit has already been fetched.
    private boolean hasCapability(int capability) {
        final boolean validity;
        switch (capability) {
            case CommandSession.TGT_Capability_Printer:
                validity = this.printCapXml != null;
                break;
            case CommandSession.TGT_Capability_Device:
                validity = this.deviceCapXml != null;
                break;
            case CommandSession.TGT_Capability_EIS:
                validity = this.eisCapXml != null;
                break;
            case CommandSession.TGT_Configuration_Printer:
                validity = this.printConfigXml != null;
                break;
            case CommandSession.TGT_Configuration_Device:
                validity = this.deviceConfigXml != null;
                break;
            // Code 32 is accepted but always reported as not fetched; any other value outside the
            // five targets throws.
            case 32:
                validity = false;
                break;
            default:
                throw new IllegalArgumentException("unknown type was specified.");
        }
        return validity;
    }

    public final int getDeviceType() {
        return this.deviceType;
    }

    public final String getDeviceCapXml() {
        return this.deviceCapXml;
    }

    public final String getPrintConfigXml() {
        return this.printConfigXml;
    }

    public final String getDeviceConfigXml() {
        return this.deviceConfigXml;
    }

    public final CLSSCapabilityResponsePrint getPrintCapability() {
        return this.printCapability;
    }

    public final CLSSConfigurationResponsePrint getPrintConfiguration() {
        return this.printConfiguration;
    }

    public final int getCapabilityFlags() {
        return this.capabilityFlags;
    }

    /**
     * Always throws, as do getDeviceList and getPrinterList; these list accessors are not
     * supported on PrinterInfo.
     */
    public List getItems() {
        throw new UnsupportedOperationException("Should not use this method as an instance of this class.");
    }

    /**
     * This getter and the print capability getters below need fetchPrintCapability to have
     * returned 0; otherwise printCapability is null.
     */
    public final int getHostEnvironment() {
        return this.printCapability.host_environment;
    }

    public final int getConnectionState() {
        return this.connectionState;
    }

    public int getDeviceList() {
        throw new UnsupportedOperationException("Should not use this method as an instance of this class.");
    }

    public int getPrinterList() {
        throw new UnsupportedOperationException("Should not use this method as an instance of this class.");
    }

    /**
     * Needs a parsed deviceCapability; returns 2 when bin info is settable and 1 otherwise.
     */
    public final int getBinInfoMode() {
        int i;
        if (this.deviceCapability.flg_bininfo_settable)
            i = 2;
        else
            i = 1;
        return i;
    }

    public final int getSupportDatetime() {
        return this.printCapability.support_datetime;
    }

    public final int getNextPage() {
        return this.printCapability.nextpage;
    }

    public final int getDeviceSideGuide() {
        return this.printCapability.device_side_guide;
    }

    public final int getDvdPrintPreparation() {
        return this.printCapability.dvd_print_preparation;
    }

    public final boolean isMediaDetection() {
        return this.printCapability.media_detection;
    }

    /**
     * Passes type 1 to PrinterBase; connectMode starts at 0 and most numeric settings start at -1.
     */
    public PrinterInfo() {
        super(1);
    }

    public final int getConnectMode() {
        return this.connectMode;
    }

    /**
     * Any exception thrown while reading the reply gives false instead of propagating. Otherwise
     * the result is true when response is 1, or when responseDetail is 3 or 4 whatever response
     * holds.
     */
    public static boolean isValidResponse(String xmlResponse) {
        boolean isValid = false;
        try {
            CLSSResponseInfo resAttrib = new CLSSResponseCommon(xmlResponse);
            isValid = resAttrib.response == 1 || resAttrib.responseDetail == 3 || resAttrib.responseDetail == 4;
        } catch (Exception e) {
            StackLog.logError("");
        }
        return isValid;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof PrinterInfo)) {
            return false;
        }
        // Primary addresses are compared ignoring case; a null primaryAddress on this object
        // throws NullPointerException.
        if (!this.primaryAddress.equalsIgnoreCase(((PrinterBase) obj).primaryAddress)) {
            return false;
        }
        // Device type 2 only matches itself; all other device types are treated alike.
        int objType = ((PrinterInfo) obj).deviceType;
        // Example: types 0 and 5 are equal, types 2 and 2 are equal, and types 2 and 0 are not.
        return ((this.deviceType == objType) || (this.deviceType != 2 && objType != 2));
    }

    @Override
    public int hashCode() {
        // Adds 1 only for device type 2, the one type that equals treats apart.
        return super.hashCode() + ((this.deviceType == 2) ? 1 : 0);
    }

    /**
     * Returns -1 when no device configuration XML is stored or when parsing throws; otherwise it
     * parses once and returns 0, and later calls reuse the parsed object.
     */
    @Override
    public final int loadDeviceConfiguration() {
        int retVal;
        if (this.deviceConfigXml == null) {
            retVal = -1;
        } else {
            if (!deviceConfigFetched) {
                try {
                    deviceConfiguration = new CLSSConfigurationResponseDevice(this.deviceConfigXml);
                    this.deviceConfigFetched = true;
                } catch (CLSS_Exception e) {
                    return -1;
                }
            }
            retVal = 0;
        }
        return retVal;
    }

    /**
     * Fetches every print and device capability/configuration response that is still missing.
     */
    public final int fetchAllCapabilities() {
        int ret_CAPP = 0;
        int ret_CAPD = 0;
        int ret_CONFP = 0;
        int ret_CONFD = 0;
        // The session is built before the cache check, so an invalid connectMode and transportType
        // pair throws even when nothing needs fetching.
        CommandSession session = new CommandSession(this.connectMode, this.transportType);

        // The EIS capability is not part of this batch; only the four print and device targets are
        // checked and fetched.
        if (hasCapability(CommandSession.TGT_Capability_Printer)
                && hasCapability(CommandSession.TGT_Capability_Device)
                && hasCapability(CommandSession.TGT_Configuration_Printer)
                && hasCapability(CommandSession.TGT_Configuration_Device)) {
            return 0;
        }

        // Each missing target gets its own open, request and close on the same session. A failed
        // open returns its code (-1) at once, so later targets stay unfetched while earlier ones
        // stay stored.
        if (!hasCapability(CommandSession.TGT_Capability_Printer)) {
            ret_CAPP = session.open(this.context, this.ipAddress);
            if (ret_CAPP != 0) {
                return ret_CAPP;
            }
            ret_CAPP = session.requestCapability(CommandSession.TGT_Capability_Printer);
            session.close();
            // The session is new to this call, so this field is set only if this request
            // succeeded. isValidResponse then checks the value; a rejected reply is cleared and -6
            // is returned.
            this.printCapXml = session.printCapResponse;
            if (!PrinterInfo.isValidResponse(this.printCapXml)) {
                StackLog.logVerbose("failure fetch mXmlCapPrint");
                ret_CAPP = -6;
                this.printCapXml = null;
                return ret_CAPP;
            }
        }
        if (!hasCapability(CommandSession.TGT_Capability_Device)) {
            ret_CAPD = session.open(this.context, this.ipAddress);
            if (ret_CAPD != 0) {
                return ret_CAPD;
            }
            ret_CAPD = session.requestCapability(CommandSession.TGT_Capability_Device);
            session.close();
            this.deviceCapXml = session.deviceCapResponse;
            if (!PrinterInfo.isValidResponse(this.deviceCapXml)) {
                StackLog.logVerbose("failure fetch mXmlCapDevice");
                ret_CAPD = -6;
                this.deviceCapXml = null;
                return ret_CAPD;
            }
            // Parses the new device capability right away; its return code is not used.
            this.fetchDeviceCapability();
        }
        if (!hasCapability(CommandSession.TGT_Configuration_Printer)) {
            ret_CONFP = session.open(this.context, this.ipAddress);
            if (ret_CONFP != 0) {
                return ret_CONFP;
            }
            ret_CONFP = session.requestCapability(CommandSession.TGT_Configuration_Printer);
            session.close();
            this.printConfigXml = session.printConfigResponse;
            if (!PrinterInfo.isValidResponse(this.printConfigXml)) {
                StackLog.logVerbose("failure fetch mXmlConfPrint");
                ret_CONFP = -6;
                this.printConfigXml = null;
                return ret_CONFP;
            }
        }
        if (!hasCapability(CommandSession.TGT_Configuration_Device)) {
            ret_CONFD = session.open(this.context, this.ipAddress);
            if (ret_CONFD != 0) {
                return ret_CONFD;
            }
            ret_CONFD = session.requestCapability(CommandSession.TGT_Configuration_Device);
            session.close();
            this.deviceConfigXml = session.deviceConfigResponse;
            if (!PrinterInfo.isValidResponse(this.deviceConfigXml)) {
                StackLog.logVerbose("failure fetch mXmlConfDevice");
                ret_CONFD = -6;
                this.deviceConfigXml = null;
                return ret_CONFD;
            }
        }
        // Reports the first nonzero request code in fetch order; targets skipped because they were
        // already fetched keep 0.
        if (ret_CAPP != 0) {
            return ret_CAPP;
        } else if (ret_CAPD != 0) {
            return ret_CAPD;
        } else if (ret_CONFP != 0) {
            return ret_CONFP;
        } else if (ret_CONFD != 0) {
            return ret_CONFD;
        }
        StackLog.logDebug("all print and device capabilities were fetched.");
        return ret_CAPP;
    }

    /**
     * Returns -1 when no XML is stored; otherwise it parses the EIS capability once. There is no
     * catch here, so any exception from the parser reaches the caller.
     */
    public final int parseEisCapability() {
        if (this.eisCapXml == null) {
            return -1;
        } else {
            StackLog.logVerbose("parse esi service" + this.eisCapXml);
            if (!eisCapFetched) {
                eisCapability = new CLSSCapabilityResponseEis(this.eisCapXml);
                eisCapFetched = true;
            }
        }
        return 0;
    }

    /**
     * Needs both the parsed print capability and its raw XML; returns false if either is missing.
     */
    public final boolean isHostApplicationPresent() {
        if (this.printCapability != null && this.printCapXml != null) {
            return this.printCapability.hasHostApplication(0, this.printCapXml);
        }
        return false;
    }

    // Prefers the PDR id of the device capability and falls back to the device ID string.
    public final boolean isSupportedPdr() {
        String pdrId;
        if (this.deviceCapability.pdrID != null && !"".equals(this.deviceCapability.pdrID)) {
            pdrId = this.deviceCapability.pdrID;
        } else if (this.deviceId != null) {
            pdrId = NetworkUtils2.extractParam(this.deviceId, "PDR");
        } else {
            pdrId = null;
        }
        // Only the exact strings 3, 9 and B count. Example: an empty pdrID with a null deviceId
        // gives false.
        return pdrId != null && (pdrId.equals("3") || pdrId.equals("9") || pdrId.equals("B"));
    }

    /**
     * Returns -1 when no XML is stored or when parsing fails, leaving deviceCapFetched false so a
     * later call tries again; otherwise it returns 0.
     */
    public final int fetchDeviceCapability() {
        if (this.deviceCapXml == null) {
            return -1;
        } else {
            if (!deviceCapFetched) {
                try {
                    deviceCapability = new CLSSCapabilityResponseDevice(this.deviceCapXml);
                    this.deviceCapFetched = true;
                } catch (CLSS_Exception ex) {
                    return -1;
                }
            }
        }
        return 0;
    }

    /**
     * Follows the same contract as fetchDeviceCapability, for the print capability.
     */
    public final int fetchPrintCapability() {
        int i = -1;
        if (this.printCapXml == null) {
            i = -1;
        } else {
            if (!this.printCapFetched) {
                try {
                    printCapability = new CLSSCapabilityResponsePrint(this.printCapXml, 1);
                    this.printCapFetched = true;
                } catch (CLSS_Exception ex) {
                    return -1;
                }
            }
            i = 0;
        }
        return i;
    }

    /**
     * Needs both the configuration XML and the capability XML, since both are passed to the
     * parser; returns -1 if either is missing or parsing throws.
     */
    public final int fetchPrintConfiguration() {
        if (this.printConfigXml != null && this.printCapXml != null) {
            if (!this.printConfigFetched) {
                try {
                    printConfiguration = new CLSSConfigurationResponsePrint(this.printConfigXml,
                            this.printCapXml, 1);
                    this.printConfigFetched = true;
                } catch (CLSS_Exception ex) {
                    return -1;
                }
            }
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * Searches for the printer by its known addresses and stores the IP address of the response.
     */
    public final int searchPrinter(String address) {
        // Returns -1 when connectMode is 1, when the search finds nothing, or when the result has
        // no IP address; ipAddress changes only on success.
        int retVal = -1;
        if (this.connectMode == 1)
            return retVal;

        // Null is replaced by the IPv4 limited broadcast address.
        if (address == null)
            address = "255.255.255.255";

        PrinterSearch searchStrategy;
        if (this.searchMode == 1) {
            searchStrategy = new SnmpSearch(address);
        } else {
            searchStrategy = new PrinterSearcher(address);
        }

        // The primary address is always added. Each other address is added when it is set and
        // differs from the primary one; those others are not compared with one another here.
        SearchBuilder searcher = new SearchBuilder().addAddress(this.primaryAddress);
        if (this.relayAddress != null && !this.primaryAddress.equals(relayAddress))
            searcher.addAddress(this.relayAddress);
        if (this.alternateAddress != null && !primaryAddress.equals(alternateAddress))
            searcher.addAddress(this.alternateAddress);
        if (this.fallbackAddress != null && !primaryAddress.equals(fallbackAddress))
            searcher.addAddress(this.fallbackAddress);
        if (this.backupAddress != null && !primaryAddress.equals(backupAddress))
            searcher.addAddress(this.backupAddress);
        // Register the search strategy with the builder's queue.
        SearchQueue queue = searcher.queue;
        // The task id is taken from the builder by post-increment, and the queue's lock guards the
        // task list while the strategy is added.
        int taskId = searcher.nextTaskId++;
        synchronized (queue.lock) {
            queue.tasks.add(new SearchQueue.Task(taskId, searchStrategy));
        }
        PrinterBase printer = searcher.search();
        if (printer != null && printer.ipAddress != null)
            this.ipAddress = printer.ipAddress;
        else
            return retVal;
        retVal = 0;
        return retVal;
    }
}
