/*
 * Builds a PrintJobImpl from a PrinterInfo when the listener fires. It copies a few identity
 * fields and then all annotated fields, and it assigns two codes chosen by the detected protocol.
 * It clears the five fetched flags and runs the five fetch and parse steps. It returns the job
 * only if four of those flags ended up true and the print capability lists no input bin 39;
 * otherwise it returns null.
 */
package app.job;

import androidx.annotation.Nullable;

import app.printer.ListenerRegistry;
import app.printer.PrinterInfo;
import app.printer.ProtocolMapper;
import device.util.ReflectCopier;

public final class DefaultJobFactory implements ListenerRegistry.Listener {
    /**
     * Public and mutable, and getInstance returns whatever this field holds at that moment.
     */
    public static DefaultJobFactory instance = new DefaultJobFactory();

    @Override
    @Nullable
    public final PrinterInfo handle(PrinterInfo info) {
        int rc;
        PrintJobImpl job = new PrintJobImpl();
        job.searchMode = info.searchMode;
        job.transportType = info.transportType;
        job.setSearchMode(info.deviceType);
        job.retryCount = info.retryCount;

        ReflectCopier.copyAnnotatedFields(info, job);

        // Protocol 1 reads the primary table and protocol 2 the secondary, so mode 2 yields 0 or 3
        // for setSessionState; any other protocol throws instead of returning null.
        int proto = ProtocolMapper.detectProtocol(job.productId);
        if (proto == 1) {
            rc = FunctionCodes.getPrimaryCode(2);
        } else if (proto == 2) {
            rc = FunctionCodes.getSecondaryCode(2);
        } else {
            throw new IllegalArgumentException("unknown protocol");
        }
        job.setSessionState(rc);
        // Mode 3 yields 0 for protocol 1 and 2 for protocol 2.
        proto = ProtocolMapper.detectProtocol(job.productId);
        if (proto == 1) {
            rc = FunctionCodes.getPrimaryCode(3);
        } else if (proto == 2) {
            rc = FunctionCodes.getSecondaryCode(3);
        } else {
            throw new IllegalArgumentException("unknown protocol");
        }
        job.setRetryCount(rc);
        // Clearing these before the fetch calls means the check below sees only what those calls
        // set.
        job.eisCapFetched = false;
        job.deviceConfigFetched = false;
        job.deviceCapFetched = false;
        job.printConfigFetched = false;
        job.printCapFetched = false;
        job.fetchPrintCapability();
        job.fetchDeviceCapability();
        job.parseEisCapability();
        job.fetchPrintConfiguration();
        job.loadDeviceConfiguration();

        // Input bin 39 in the capability rejects the job
        boolean hasInputBin39 = false;
        if (job.getPrintCapability() != null && job.getPrintCapability().availableInputBinSettings != null) {
            for (int b : job.getPrintCapability().availableInputBinSettings) {
                if (b == 39) {
                    hasInputBin39 = true;
                    break;
                }
            }
        }
        // eisCapFetched is not part of this check, and the -5 never leaves the method because
        // callers only see null.
        if (hasInputBin39 || !job.printCapFetched || !job.printConfigFetched || !job.deviceCapFetched || !job.deviceConfigFetched) {
            rc = -5;
        } else {
            rc = 0;
        }
        if (rc == 0) {
            return job;
        }
        return null;
    }

    public static DefaultJobFactory getInstance() {
        // Shared factory instance
        return instance;
    }
}
