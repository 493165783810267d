/*
 * Drives printing and status reporting for one printer through an Android Handler on the main
 * looper. print() takes the busy flag under lock2 and posts message 5, which sizes the page and
 * starts a PageRenderThread. Message 6 builds device settings and starts a PrintJobThread. Message
 * 7 deletes temporary files, reports the finished job and clears the busy flag so the next print()
 * can be accepted. Status flows through messages 1 to 4: a one-shot query thread, or a loop that
 * converts the FileUploader state into a DeviceStatus every three seconds until message 2 stops
 * it. getAvailableValues converts the printer's capability lists into configuration codes, and
 * isPrintable checks a job's settings against the same capability data.
 */
package jp.co.fenrovex.android.print.ij.sdk;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import jp.co.fenrovex.android.print.ij.sdk.CanonPrintJob.Configuration;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSCapabilityResponsePrint;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSBatteryInfo;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSInkInfo;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSPrintSettingsInfo;

import canon.print.control.ControlCommandThread;
import canon.print.control.ControlResultListener;
import canon.print.control.DeviceState;
import canon.print.control.ImageBuffer;
import canon.print.control.DeviceItem;
import canon.print.control.PageRenderThread;
import canon.print.control.PrintJobCallback;
import canon.print.control.PrintJobThread;
import canon.print.control.StatusListener;
import canon.print.control.StatusQueryThread;
import app.upload.FileUploader;
import print.render.PrintCodeMap;
import app.job.PrintJobImpl;
import app.job.PrintSettings;
import app.printer.PrinterInfo;

/**
 * Print device implementation.
 */
public final class CanonPrintDevice extends CanonPrintDeviceBase {
    /** Class name. */
    public static final String TAG = "CanonPrintDevice";

    /** List of device status. */
    public enum DeviceStatus {
        /** Idle. */
        Idle,

        /** Printing. */
        Printing,

        /** Busy. */
        Busy,

        /** Paper is out. */
        PaperEmpty,

        /** Paper is jammed. */
        PaperJammed,

        /** Cover is opened. */
        CoverOpened,

        /** General error. */
        GeneralError,

        /** Canceled. */
        Canceled,

        /** Unknown. */
        Unknown,
    }

    /**
     * Event handler.
     */
    public static final class PrintHandler extends Handler {
        /** Key. */
        public static final String KEY = "a";

        /** Context reference. */
        public final WeakReference contextRef;

        /** Device reference. */
        public final WeakReference deviceRef;

        /** Status checker reference. */
        public final WeakReference statusRef;

        /** Listener reference. */
        public final WeakReference listenerRef;

        /** Current job. */
        public CanonPrintJob currentJob = null;

        /**
         * Constructor.
         *
         * @param context Calling context
         * @param looper Message queue
         * @param device Device
         * @param status Status checker
         * @param listener Event listener
         */
        public PrintHandler(final Context context, final Looper looper,
         final CanonPrintDevice device, final FileUploader status,
         final PrintJobCallback listener) {
            // Every collaborator is held weakly, so the handler does not keep the context, device,
            // uploader or callback alive; any get() may return null, which is why the cases check
            // listenerRef before each callback.
            super(looper);
            this.contextRef = new WeakReference(context);
            this.deviceRef = new WeakReference(device);
            this.statusRef = new WeakReference(status);
            this.listenerRef = new WeakReference(listener);
        }

        /**
         * Gets a store key.
         *
         * @return Key
         */
        public static String getKey() {
            return PrintHandler.KEY;
        }

        /**
         * Event handler.
         *
         * @param msg Message
         */
        @Override
        public final void handleMessage(final Message msg) {
            // Each case first removes queued copies of its own message, so repeated requests
            // collapse into one. msg.obj must match the case: a StatusListener for 1, 3 and 4, and
            // a CanonPrintJob for 5, 6 and 7.
            switch (msg.what) {
            // Dispatch status
            case 1:
                // Remove event
                removeMessages(1);

                // Start dispatching status
                sendMessage(obtainMessage(4,
                 (StatusListener) msg.obj));
                // Case 1 only starts the loop; the first report happens when the posted message 4
                // is handled, not inline here.
                break;

            // Stop status events
            case 2:
                // Remove event
                removeMessages(3);
                // Removing 3, 4 and 1 empties the queue of pending queries and ends the repeating
                // message 4 loop; a StatusQueryThread that has already started is a plain thread
                // and keeps running.
                removeMessages(4);
                removeMessages(1);
                break;

            // Query status
            case 3:
                // Remove event
                removeMessages(3);

                // Start to query status
                new StatusQueryThread(this,
                 (StatusListener) msg.obj).start();
                // The thread receives this handler, so any messages it posts back run on the main
                // looper.
                break;

            // Dispatch status
            case 4:
                // Remove event
                removeMessages(4);

                // Dispatch status
                final StatusListener listener = (StatusListener) msg.obj;
                // The report reads the uploader synchronously, and message 4 is then re-posted
                // 3000 ms later, so reports repeat about every three seconds until case 2 removes
                // it. The removeMessages(4) above keeps one loop per handler even if case 1
                // arrives twice.
                reportStatus(listener);

                // Repeat message sending
                sendMessageDelayed(obtainMessage(
                 4, listener), 3000);
                break;

            // Prepare print job
            case 5:
                // Remove event
                removeMessages(5);

                // 0.05 marks the preparing stage; case 7 later sets progress to 1.0.
                final CanonPrintJob preparingJob = (CanonPrintJob) msg.obj;
                preparingJob.progress = 0.05f;
                preparingJob.status =
                 CanonPrintJob.PrintJobStatus.Preparing;

                // Report status
                if (listenerRef.get() != null) {
                    ((PrintJobCallback)
                     listenerRef.get()).onJobUpdate(preparingJob);
                }

                // Query device settings
                final int paperSize =
                 preparingJob.getConfig(Configuration.PaperSize);
                final int borderless =
                 preparingJob.getConfig(Configuration.Borderless);

                // The resolution is the paper size from getPaperSize with one pixel taken off each
                // side, so a 1000 x 1400 page yields 999 x 1399.
                final Point resolution =
                 CanonPrintDevice.getAdjustedResolution(
                 (CanonPrintDevice) deviceRef.get(), paperSize, borderless);

                // Start rendering job
                int width = 0;
                int height = 0;
                // Forces portrait orientation: width takes the smaller value and height the
                // larger, so an adjusted 1399 x 999 becomes width 999, height 1399; equal sides
                // keep their order.
                if (resolution.x > resolution.y) {
                    width = resolution.y;
                    height = resolution.x;
                } else {
                    width = resolution.x;
                    height = resolution.y;
                }

                // Rendering runs off the main thread and is handed this handler together with the
                // job.
                new PageRenderThread(this, preparingJob, width, height).start();
                break;

            // Start print job
            case 6:
                // Remove event
                removeMessages(6);

                // Save current job
                currentJob = (CanonPrintJob) msg.obj;

                // Bind device
                currentJob.device = (CanonPrintDevice) deviceRef.get();
                // The job is bound to the device before the Printing update, so the listener
                // already sees the device on the job.
                currentJob.status =
                 CanonPrintJob.PrintJobStatus.Printing;

                // Report status
                if (listenerRef.get() != null) {
                    ((PrintJobCallback)
                     listenerRef.get()).onJobUpdate(currentJob);
                }

                // Build print settings
                final PrintSettings devSettings = new PrintSettings();
                // Settings use the Key direction of PrintCodeMap, from job codes to device keys;
                // getAvailableValues uses the Code direction, from device values to job codes.
                // isPrintable builds the same fields in the same way.
                devSettings.paperSize = PrintCodeMap.toPaperSizeKey(
                 currentJob.getConfig(Configuration.PaperSize));
                devSettings.mediaType = PrintCodeMap.toMediaTypeKey(
                 currentJob.getConfig(Configuration.MediaType));
                devSettings.colorMode = PrintCodeMap.toColorModeKey(
                 currentJob.getConfig(Configuration.ColorMode));
                devSettings.borderless = PrintCodeMap.toBorderlessKey(
                 currentJob.getConfig(Configuration.Borderless));
                devSettings.duplex = PrintCodeMap.toDuplexKey(
                 currentJob.getConfig(Configuration.Duplex));
                // The copy count goes into configured unchanged. The PrintJobThread then receives
                // this handler, the current listener, which may be null if it has been collected,
                // the job, these settings and the device's printerInfo.
                devSettings.configured =
                 currentJob.getConfig(Configuration.Copies);

                // Send job to printer
                new PrintJobThread(this,
                 (PrintJobCallback) listenerRef.get(), currentJob,
                 devSettings, ((CanonPrintDevice) deviceRef.get()).printerInfo)
                 .start();
                break;

            // Finish job
            case 7:
                // Remove event
                removeMessages(7);

                // Update progress
                final CanonPrintJob job = (CanonPrintJob) msg.obj;
                // This case ends with resetBusy, which clears the flag set by acquireLock and lets
                // the next print() be accepted.
                job.progress = 1.0f;

                // Delete temporary file
                try {
                    // tempFile is nulled after deletion, so a second finish message for the same
                    // job does not delete it again.
                    if (job.tempFile != null) {
                        job.tempFile.delete();
                        job.tempFile = null;
                    }

                    // Delete temporary files
                    if (job.enabled) {
                        // entries is cast unchecked to a list of files and only used when enabled
                        // is true. Any exception from the cast or a delete is swallowed by the
                        // catch below, so releasing the device, reporting and resetting busy still
                        // happen.
                        final ArrayList<File> compressedFiles =
                         (ArrayList<File>) job.entries;
                        for (File temp : compressedFiles) {
                            temp.delete();
                        }
                    }
                } catch (Exception ex) {
                    // Ignore
                }

                // Release printer
                job.device = null;

                // Report status
                if (listenerRef.get() != null) {
                    ((PrintJobCallback)
                     listenerRef.get()).onJobUpdate(job);
                }

                // Release object reference
                CanonPrintDevice.resetBusy(
                 (CanonPrintDevice) deviceRef.get());
                break;

            // Default
            default:
                // Ignore
                break;
            }
        }

        /**
         * Gets a context reference.
         *
         * @return Context reference
         */
        public static WeakReference getContextRef(
         final PrintHandler instance) {
            // These static accessors return the handler's weak references as they are; callers
            // must still handle a null get().
            return instance.contextRef;
        }

        /**
         * Gets an event listener reference.
         *
         * @return Listener reference
         */
        public static WeakReference getListenerRef(
         final PrintHandler instance) {
            return instance.listenerRef;
        }

        /**
         * Gets a status checker reference.
         *
         * @return Status checker reference
         */
        public static WeakReference getStatusRef(final PrintHandler instance) {
            return instance.statusRef;
        }

        /**
         * Dispatches status.
         *
         * @param listener Interface for event notification
         */
        public static void dispatchStatus(final PrintHandler instance,
         final StatusListener listener) {
            // Runs the same status mapping as message 4, synchronously on the caller's thread,
            // without starting the repeating loop.
            instance.reportStatus(listener);
        }

        /**
         * Gets an device reference.
         *
         * @return Device reference
         */
        public static WeakReference getDeviceRef(final PrintHandler instance) {
            return instance.deviceRef;
        }

        /**
         * Clears current job.
         *
         * @return {@code null}
         */
        public static CanonPrintJob clearCurrentJob(
         final PrintHandler instance) {
            // Clears currentJob and returns null in every case.
            instance.currentJob = null;
            return null;
        }

        /**
         * Reports status.
         *
         * @param listener Interface for event notification
         */
        private void reportStatus(final StatusListener listener) {
            // Check output parameters
            if (listener == null) {
                // A null listener ends the report with no callback at all.
                return;
            }

            // Handlers made by handleEvent pass a null uploader, so for those this method returns
            // without any callback.
            final FileUploader uploader = (FileUploader) statusRef.get();
            if (uploader == null) {
                return;
            }

            // Query status
            final int status = uploader.getStatus();
            final int errorCode = uploader.getErrorCode();
            // A missing upload id becomes an empty string, so every DeviceState built here carries
            // a non-null message.
            String message = uploader.getUploadId();
            if (message == null) {
                message = "";
            }

            // Convert status
            switch (status) {
            // Idle
            case 1:
            // Uploader status codes map as follows: 1 and 3 to Idle, 2 to Printing, 4 and 5 to
            // Canceled, 6 and 7 to an error chosen by errorCode, and anything else to Unknown.
            case 3:
                listener.onStatusChanged(new DeviceState(
                 DeviceStatus.Idle, message));
                break;

            // Printing
            case 2:
                listener.onStatusChanged(new DeviceState(
                 DeviceStatus.Printing, message));
                break;

            // Canceled
            case 4:
            case 5:
                listener.onStatusChanged(new DeviceState(
                 DeviceStatus.Canceled, message));
                break;

            // Error
            case 6:
            // For error states, errorCode 1 is Busy, 2 PaperEmpty, 3 PaperJammed, 4 CoverOpened, 5
            // to 8 GeneralError, and any other value Unknown.
            case 7:
                switch (errorCode) {
                // Busy
                case 1:
                     listener.onStatusChanged(new DeviceState(
                      DeviceStatus.Busy, message));
                     break;

                // No recording sheets
                case 2:
                    listener.onStatusChanged(new DeviceState(
                     DeviceStatus.PaperEmpty, message));
                    break;

                // Paper jammed
                case 3:
                    // A jam is reported first and the uploader is canceled after that; statusRef
                    // is read again because the uploader may have been collected in the meantime.
                    listener.onStatusChanged(new DeviceState(
                     DeviceStatus.PaperJammed, message));
                    
                    // Cancel if paper is jammed.
                    if (statusRef.get() != null) {
                        ((FileUploader) statusRef.get()).cancel();
                    }
                    break;

                // Door opened
                case 4:
                    listener.onStatusChanged(new DeviceState(
                     DeviceStatus.CoverOpened, message));
                    break;

                // General errors
                case 5:
                // Error codes 5 through 8 all fall through to the same GeneralError report.
                case 6:
                case 7:
                case 8:
                    listener.onStatusChanged(new DeviceState(
                     DeviceStatus.GeneralError, message));
                    break;

                // Unknown
                default:
                    listener.onStatusChanged(new DeviceState(
                     DeviceStatus.Unknown, message));
                    break;
                }
                break;

            // Unknown
            default:
                // A status code outside 1 to 7 is reported as Unknown, whatever the errorCode
                // holds.
                listener.onStatusChanged(new DeviceState(
                 DeviceStatus.Unknown, message));
                break;
            }
        }

        /**
         * Reports status.
         *
         * @param status Value to report
         * @param listener Interface for event notification
         */
        public static void reportDeviceInfo(
         final app.printer.DeviceStatus status, final StatusListener listener) {
            // Check output parameters
            if (listener == null) {
                // No listener means there is nobody to report to, so nothing else is read.
                return;
            }

            if (status == null) {
                // A missing status is still reported, as Unknown with an empty support code and no
                // ink or battery data.
                listener.onStatusChanged(
                 new DeviceState(DeviceStatus.Unknown, ""));
                return;
            }

            // Get status
            final int stateCode = status.status;
            // State codes here differ from reportStatus: 1 is Idle, 2 Printing, 3 Canceled, and 4
            // and 5 are errors, while the error codes use the same 1 to 8 mapping.
            final int errorCode = status.detailCode;
            final String supportCode =
             (status.detailMessage != null) ? status.detailMessage : "";

            // Get information
            CLSSInkInfo[] tempInks = status.inkLevels;
            // An order of -1 in the first entry means no valid ink data, so the whole array is
            // dropped and inks stays null.
            if (tempInks != null && tempInks[0].order == -1) {
                tempInks = null;
            }

            DeviceItem[] inks = null;
            if (tempInks != null) {
                // Counts the entries before the first order of -1. With orders 0, 1, -1, 2 the
                // count is 2, and the entry after the -1 is never used.
                int number = 0;
                final int count = tempInks.length;
                for (int i = 0; i < count; i++) {
                    if (tempInks[i].order != -1) {
                        number++;
                    } else {
                        break;
                    }
                }

                // Only the counted leading entries are copied into DeviceItem objects, keeping
                // model, color, ink status, level and order.
                inks = new DeviceItem[number];
                for (int i = 0; i < number; i++) {
                    inks[i] = new DeviceItem(
                     tempInks[i].model, tempInks[i].color,
                     tempInks[i].inkstatus, tempInks[i].level, tempInks[i].order);
                }
            }
            
            // Status and errors
            new StringBuilder("status = ").append(stateCode).append(
             ", error = ").append(errorCode).append(", support code = ")
             .append(supportCode);

            // Battery
            final CLSSBatteryInfo battery = status.batteryInfo;
            // Battery data is optional; without it the buffer passed on is null.
            final ImageBuffer buffer = (battery != null) ? new ImageBuffer(
             battery.status, battery.level) : null;

            // Convert status
            switch (stateCode) {
            // Idle
            case 1:
                // Every branch passes the same support code, inks and battery; only the
                // DeviceStatus differs.
                listener.onStatusChanged(new DeviceState(
                 DeviceStatus.Idle, supportCode, inks, buffer));
                break;

            // Printing
            case 2:
                listener.onStatusChanged(new DeviceState(
                 DeviceStatus.Printing, supportCode, inks, buffer));
                break;

            // Canceled
            case 3:
                listener.onStatusChanged(new DeviceState(
                 DeviceStatus.Canceled, supportCode, inks, buffer));
                break;

            // Error
            case 4:
            case 5:
                // Convert error
                switch (errorCode) {
                // Busy
                case 1:
                     listener.onStatusChanged(new DeviceState(
                      DeviceStatus.Busy, supportCode, inks, buffer));
                     break;

                // No recording sheets
                case 2:
                    listener.onStatusChanged(new DeviceState(
                     DeviceStatus.PaperEmpty, supportCode, inks, buffer));
                    break;

                // Paper jammed
                case 3:
                    // Unlike reportStatus, a paper jam here is only reported and nothing is
                    // canceled.
                    listener.onStatusChanged(new DeviceState(
                     DeviceStatus.PaperJammed, supportCode, inks, buffer));
                    break;

                // Door opened
                case 4:
                    listener.onStatusChanged(new DeviceState(
                     DeviceStatus.CoverOpened, supportCode, inks, buffer));
                    break;

                // General errors
                case 5:
                case 6:
                case 7:
                case 8:
                    listener.onStatusChanged(new DeviceState(
                     DeviceStatus.GeneralError, supportCode, inks, buffer));
                    break;

                // Other errors
                default:
                    listener.onStatusChanged(new DeviceState(
                     DeviceStatus.Unknown, supportCode, inks, buffer));
                    break;
                }
                break;

            // Default
            default:
                // Any state code other than 1 to 5 is reported as Unknown.
                listener.onStatusChanged(new DeviceState(
                 DeviceStatus.Unknown, supportCode, inks, buffer));
                break;
            }
        }
    }

    /** Store lock. */
    public final Object lock2 = new Object();

    /** Current status checker. */
    public FileUploader statusChecker;

    /** Event handler. */
    public PrintHandler handler = null;

    /** Listener. */
    public PrintJobCallback listener;

    /** Busy flag. */
    public boolean busy = false;

    /**
     * Constructor.
     *
     * @param context Context
     * @param printer Printer information
     */
    public CanonPrintDevice(final Context context,
     final PrinterInfo printer) {
        super(context, printer);
    }

    /**
     * Sends a job.
     *
     * @param job Print job
     * @param listener Interface for event notification
     * @return {@code true} to accept sending, {@code false} not to accept
     */
    @Override
    public final boolean print(final CanonPrintJob job,
     final PrintJobCallback listener) {
        // Check parameters
        if (!isConnected() || job == null || job.isRunning() || job.canceled ||
         job.file == null) {
            // Not operational
            return false;
        }

        // Initialize
        this.listener = listener;
        // Each accepted call replaces the uploader and the handler, so status and job messages
        // from earlier calls stay tied to their own objects.
        statusChecker = new FileUploader(context);
        handler = new PrintHandler(context, Looper.getMainLooper(),
         this, statusChecker, this.listener);

        // Start job
        if (!acquireLock()) {
            // acquireLock fails while an earlier job has not reached message 7, so one device runs
            // at most one job at a time.
            return false;
        }

        // Send message
        final Message msg =
         handler.obtainMessage(5, job);
        // Message 5 starts the pipeline. The method returns true as soon as it is queued; progress
        // and the result arrive later through the listener.
        handler.sendMessage(msg);

        return true;
    }

    /**
     * Gets the available values of each configuration item.
     *
     * @return Available values by configuration item
     */
    @Override
    public final Hashtable getDeviceCache() {
        // Check parameters
        if (printerInfo == null || !isConnected()) {
            // A null result means no data, either because the printer is not connected or because
            // printerInfo is missing.
            return null;
        }

        // Get capabilities
        if (!(printerInfo instanceof PrintJobImpl)) {
            // Capabilities are only read from a PrintJobImpl; any other printer info yields null.
            return null;
        }

        // Get settings
        final Hashtable settings = new Hashtable();
        // The table holds five entries, keyed by Configuration. Copies has no entry because
        // getAvailableValues returns null for it.
        final PrintJobImpl printJob = (PrintJobImpl) printerInfo;
        settings.put(CanonPrintJob.Configuration.ColorMode,
         getAvailableValues(printJob, Configuration.ColorMode));
        settings.put(CanonPrintJob.Configuration.PaperSize,
         getAvailableValues(printJob, Configuration.PaperSize));
        settings.put(CanonPrintJob.Configuration.MediaType,
         getAvailableValues(printJob, Configuration.MediaType));
        settings.put(CanonPrintJob.Configuration.Borderless,
         getAvailableValues(printJob, Configuration.Borderless));
        settings.put(CanonPrintJob.Configuration.Duplex,
         getAvailableValues(printJob, Configuration.Duplex));

        // An item the printer reports nothing for maps to an empty list, so no value in the table
        // is null.
        return settings;
    }

    /**
     * Gets available value information.
     *
     * @param printerInfo Printer
     * @param config Configuration item
     * @return Available values
     */
    public static ArrayList getAvailableValues(final PrintJobImpl printerInfo,
     final Configuration config) {
        // Intialize
        List values = null;
        // Each case reads the capability again, converts the device values through PrintCodeMap
        // into job codes and sorts them ascending; a missing capability or an empty list yields an
        // empty list.
        CLSSCapabilityResponsePrint capability;

        // Create list
        switch (config) {
        // Color mode
        case ColorMode:
            // Get capabilities
            capability = printerInfo.getPrintCapability();
            // toIntList converts the raw capability array; a null capability leaves values null
            // and falls into the empty-list return.
            values = (capability != null) ? PrintJobImpl.toIntList(
             capability.availableColorSettings) : null;
            if (values == null || values.size() == 0) {
                return new ArrayList();
            }

            // Convert values
            final ArrayList modes = new ArrayList(values.size());
            // Values are boxed back into Integer so Collections.sort can order them by job code,
            // not by device value.
            for (int i = 0; i < values.size(); i++) {
                modes.add(Integer.valueOf(PrintCodeMap.toColorModeCode(
                 ((Integer) values.get(i)).intValue())));
            }

            // Sort list
            Collections.sort(modes);

            // Sorting gives callers a stable ascending order whatever order the printer reported.
            return modes;

        // Paper size
        case PaperSize:
            // Get capabilities
            capability = printerInfo.getPrintCapability();
            values = (capability != null) ? PrintJobImpl.toIntList(
             capability.availableSizeSettings) : null;

            if (values == null || values.size() == 0) {
                return new ArrayList();
            }

            // Convert values
            final ArrayList sizes = new ArrayList(values.size());
            for (int i = 0; i < values.size(); i++) {
                sizes.add(Integer.valueOf(PrintCodeMap.toPaperSizeCode(
                 ((Integer) values.get(i)).intValue())));
            }

            // Sort list
            Collections.sort(sizes);

            return sizes;

        // Media type
        case MediaType:
            // Get capabilities
            capability = printerInfo.getPrintCapability();
            values = (capability != null) ? PrintJobImpl.toIntList(
             capability.availableMediaSettings) : null;

            if (values == null || values.size() == 0) {
                return new ArrayList();
            }

            // Convert values
            final ArrayList mediaTypes = new ArrayList(values.size());
            for (int i = 0; i < values.size(); i++) {
                mediaTypes.add(Integer.valueOf(PrintCodeMap.toMediaTypeCode(
                 ((Integer) values.get(i)).intValue())));
            }

            // Sort list
            Collections.sort(mediaTypes);

            return mediaTypes;

        // Borders mode
        case Borderless:
            // Get capabilities
            capability = printerInfo.getPrintCapability();
            values = (capability != null) ? PrintJobImpl.toIntList(
             capability.availableBorderSettings) : null;

            // Only null is checked here, but an empty list still gives an empty result, because
            // the loop below adds nothing.
            if (values == null) {
                return new ArrayList();
            }

            // Convert values
            final ArrayList borderSettings = new ArrayList(values.size());
            for (int i = 0; i < values.size(); i++) {
                borderSettings.add(Integer.valueOf(PrintCodeMap.toBorderlessCode(
                 ((Integer) values.get(i)).intValue())));
            }

            // Sort list
            Collections.sort(borderSettings);

            return borderSettings;

        // Duplex
        case Duplex:
            // Get capabilities
            capability = printerInfo.getPrintCapability();
            values = (capability != null) ? PrintJobImpl.toIntList(
             capability.availableDuplexSettings) : null;
            if (values == null || values.size() == 0) {
                return new ArrayList();
            }

            // Convert values
            final ArrayList duplexSettings = new ArrayList(values.size());
            for (int i = 0; i < values.size(); i++) {
                duplexSettings.add(Integer.valueOf(PrintCodeMap.toDuplexCode(
                 ((Integer) values.get(i)).intValue())));
            }

            // Sort list
            Collections.sort(duplexSettings);

            return duplexSettings;

        // Other
        default:
            // Ignore
            break;
        }

        // Reached only for items with no case, such as Copies. Null here is different from the
        // empty list that means no supported values.
        return null;
    }

    /**
     * Queries the device status.
     *
     * @param listener Interface for event notification
     * @return {@code true} on success, {@code false} otherwise
     */
    @Override
    public final boolean handleEvent(final StatusListener listener) {
        // Check parameters
        if (listener == null) {
            // A null listener is rejected at once and no handler is made.
            return false;
        }

        // Start query
        final PrintHandler handler = new PrintHandler(context,
         Looper.getMainLooper(), this, null, null);
        // A fresh handler with no uploader and no callback is used only for this one-shot query,
        // so message 3 starts a StatusQueryThread and does not enter the repeating message 4 loop.
        final Message msg = handler.obtainMessage(
         3, listener);
        handler.sendMessage(msg);

        // True means the query was queued; the status itself reaches the listener later.
        return true;
    }

    /**
     * Sends a control command.
     *
     * @param command Command
     * @param listener Interface for event notification
     */
    @Override
    public final void sendControl(final ControlCommand command,
     final ControlResultListener listener) {
        // The command runs on its own thread each call, and its outcome goes to the given
        // listener.
        new ControlCommandThread(this, command, listener).start();
    }

    /**
     * Indicates whether the printer accepts the print settings of a job.
     *
     * @param settings Print job
     * @return {@code true} when supported, or otherwise {@code false}
     */
    @Override
    public final boolean isPrintable(final CanonPrintJob settings) {
        // Check parameters
        if (settings == null || !isConnected() ||
         !(printerInfo instanceof PrintJobImpl)) {
            // Without a connection or PrintJobImpl capabilities the job is treated as not
            // printable.
            return false;
        }

        // Create information
        final PrintSettings print = new PrintSettings();
        // Built in the same way as message 6, so this check tests the same settings the job would
        // send.
        print.paperSize = PrintCodeMap.toPaperSizeKey(
         settings.getConfig(Configuration.PaperSize));
        print.mediaType = PrintCodeMap.toMediaTypeKey(
         settings.getConfig(Configuration.MediaType));
        print.colorMode = PrintCodeMap.toColorModeKey(
         settings.getConfig(Configuration.ColorMode));
        print.borderless = PrintCodeMap.toBorderlessKey(
         settings.getConfig(Configuration.Borderless));
        print.duplex = PrintCodeMap.toDuplexKey(
         settings.getConfig(Configuration.Duplex));
        print.configured = settings.getConfig(Configuration.Copies);

        // Check number of copies
        final PrintJobImpl printer = (PrintJobImpl) printerInfo;
        // Zero or negative copies are refused before the capabilities are consulted.
        if (print.configured <= 0) {
            return false;
        }

        // Check printer capabilities
        final CLSSCapabilityResponsePrint capability =
         printer.getPrintCapability();
        // No capability data means nothing can be confirmed, so the answer is false.
        if (capability == null) {
            return false;
        }

        // The settings fields fill their matching positions, and the remaining positions get the
        // fixed constants shown. The printer's capability object then decides, using its
        // capability XML.
        final CLSSPrintSettingsInfo caps = new CLSSPrintSettingsInfo();
        caps.set(print.paperSize, print.mediaType, print.borderless,
         print.colorMode, print.duplex, print.quality,
         print.inputBin, print.paperGap, print.loadMediaType,
         print.multiTrayType, print.multiTrayPosition,
         65535, 65535,
         65535, print.extraOption,
         65535, Integer.MAX_VALUE,
         Integer.MAX_VALUE, 4294967295L,
         4294967295L, 65535,
         65535, 65535,
         65535, 65535,
         65535, 4294967295L,
         4294967295L, print.imageCorrection,
         print.sharpness, print.fitToPaper, print.borderExtension);

        // Check capabilities
        return capability
         .isPrintableSettings(caps, 1,
          printer.printCapXml);
    }

    /**
     * Convert to optimum resolution.
     *
     * @param paperSize Paper size
     * @param borderless Borderless setting
     * @return Printable size
     */
    public static Point getAdjustedResolution(
     final CanonPrintDevice printer, final int paperSize,
     final int borderless) {
        // Get target page size
        final Point resolution = printer.getPaperSize(paperSize, borderless);

        // Adjust rendering size
        return new Point(resolution.x - 1, resolution.y - 1);
    }

    /**
     * Gets a lock.
     *
     * @return {@code true} if lock is obtained, {@code false} otherwise
     */
    private boolean acquireLock() {
        // The test and the set of busy happen under lock2, so two threads calling print() at the
        // same time cannot both get the lock.
        synchronized (lock2) {
            // Check status
            if (busy) {
                // Already busy: the caller's print() returns false and nothing is queued.
                return false;
            }

            // Acquire lock
            busy = true;
            // The flag stays set until resetBusy runs when message 7 is handled.
            return true;
        }
    }

    /**
     * Resets the busy status.
     *
     * @param printer Device
     */
    public static void resetBusy(final CanonPrintDevice printer) {
        // Uses the same lock2 as acquireLock, so clearing the flag cannot interleave with a
        // check-and-set.
        synchronized (printer.lock2) {
            printer.busy = false;
        }
    }
}
