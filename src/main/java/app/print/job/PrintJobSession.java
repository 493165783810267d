/*
 * Drives one print job to a network printer on a background thread, using command strings from
 * CLSSMakeCommand sent over an AndroidTransport. start claims the process-wide running flag and
 * launches PrintThread. That thread opens the connection, retrying while the printer is busy, and
 * may run a separate mode-shift job. It then sends all pages and copies in one job (printJob, job
 * type 3) or one job per sheet (runPageLoop). Each command helper writes its bytes and then polls
 * responses every 0.1 s, passing status reports (operation 14) to handleResponseProgress and
 * handleStatus, which update this session's state and can raise the shared stopped flag that every
 * loop checks.
 */
package app.print.job;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dalratia.AndroidTransport;
import app.session.PageItem;
import app.session.PrintListener;
import device.util.IntervalTimer;
import device.util.NetworkUtils2;
import device.util.RefCountedWakeLock;
import device.util.StackLog;
import printer.charset.TextCharsets;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.CipherInputStream;

import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSMakeCommand;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSResponseCommon;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSStatusResponsePrint;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSUtility;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSS_Exception;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSEndJobParam;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSModeShiftParam;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSResponseInfo;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSSendDataParam;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSSetConfigurationParam;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSSetJobConfigurationParam;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSSetPageConfigurationParam;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSStartJobParam;

/**
 * One instance carries a single JobConfig through one run. The command maker, listener, stop/abort
 * flags and page counter are shared by the print thread's helpers, and cancel() writes to them
 * from outside.
 */
public final class PrintJobSession extends PrintJobBase {

    // Marks the blank page that is appended to get an even page count for duplex printing
    public static final Uri blankImageUri = null;
    /**
     * Shared by every session: start sets it with compareAndSet, and only the end of
     * PrintThread.run clears it, so at most one print thread runs in the process at a time.
     */
    public static AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Reused by every command helper, including the static runModeShift, which reaches it through
     * the session.
     */
    public final CLSSMakeCommand commandMaker = new CLSSMakeCommand();
    /**
     * Assigned in start before the thread begins. setStatus notifies it only on a real change, and
     * the page handlers call onPagePrinted.
     */
    public PrintListener listener;
    /**
     * Polled before writes and between polls in every loop; a helper that sees it throws
     * CancelledException or returns. Raised by cancel, by error paths in run and by status reports
     * that end in state 7.
     */
    public boolean stopped;  // true to stop the current job
    /**
     * Set only by cancel() and by printer status 6. While true, setStatus rewrites incoming
     * states, and the thread's finally block reports state 5.
     */
    public boolean aborted;  // true once the job has been aborted
    /**
     * Count of pages already reported through onPagePrinted. runPageLoop adds one per sheet job;
     * the UUID path catches it up to the printer's impression count.
     */
    public int completedPages;

    public static AtomicBoolean getRunning() {
        return running;
    }

    public PrintJobSession(@NonNull JobConfig config) {
        super(config);
    }

    @Override
    public final String getSupportCodeId() {
        return supportCode;
    }

    /**
     * Overwritten by handleStatus on every status report it processes.
     */
    public String supportCode = "";

    /**
     * Raises stopped only, not aborted, so the thread's finally block treats the end as normal
     * (state 3) unless the state is already 7.
     */
    public static void cancel(@NonNull PrintJobSession session) {
        session.stopped = true;
    }

    public static boolean isStopped(@NonNull PrintJobSession session) {
        return session.stopped;
    }

    public static boolean isAborted(@NonNull PrintJobSession session) {
        return session.aborted;
    }

    @NonNull
    public static String formatTimestamp() {
        // Local time as fourteen digits: year, month, day, hour, minute and second, with no
        // separators. Locale.ENGLISH keeps the digits ASCII. Used for the mode-shift SetTime
        // message and for SetJobConfiguration.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date());
    }

    /**
     * @return true if the job is printed on both sides of the paper.
     */
    private boolean isDuplexSupported() {
        // True for every duplex mode except 1 and 65535; for example, mode 2 gives true. Callers
        // use it to pad odd page counts, to put two pages in one sheet job, and to halve
        // impression counts into pages.
        return config.settings.duplexMode != 1  &&  config.settings.duplexMode != 65535;
    }

    @Override
    public final synchronized void setStatus(int state) {
        // Detail defaults to 0.
        setStatus(state, 0);
    }

    @Override
    public final synchronized void setStatus(int state, int detail) {
        // Read before storing, so the listener can be told only when the pair actually changes.
        int state_now = getStatus();
        int detail_now = getDetails();

        // Example: after cancel(), setStatus(7, 8) is stored as (5, 0) and setStatus(2) as (4, 0).
        if (aborted) {
            // After an abort every state collapses to 5 or 4 and the detail is dropped.
            switch (state) {
                case 1:
                case 3:
                case 5:
                case 6:
                case 7:
                    state = 5;
                    break;
                default:
                    state = 4;
            }
            detail = 0;
        }

        // Stores the pair, which may have been rewritten above.
        super.setStatus(state, detail);

        if (listener != null) {
            // The listener receives only the state. A change in detail alone still triggers a
            // call, carrying the same state as before.
            if ((state != state_now) || (detail != detail_now)) {
                listener.onStatusChanged(state);
            }
        }
    }

    /**
     * Thrown when a write returns a negative count or a read returns null. run maps it to state 7
     * with detail 6 unless detail 5 is already set.
     */
    private static final class CommandException extends Exception {
        CommandException() {
        }

        CommandException(String msg) {
            super(msg);
        }
    }

    /**
     * Thrown wherever a loop finds stopped raised. run records state 4, and the finally block then
     * replaces it with 3 or 5.
     */
    private static final class CancelledException extends Exception {
        CancelledException() {
        }
    }

    private final class PrintThread extends Thread {

        @Override
        public final void run() {
            // Lowers priority so network and file work do not compete with the UI thread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            // Without a host the thread ends at once in error state 7, giving the run-once flag
            // back so the next job may run.
            if (config.address == null) {
                setStatus(7, 6);
                getRunning().set(false);
                return;
            }

            // Keeps the device awake for the whole job; the finally block releases it on every
            // path that gets this far.
            RefCountedWakeLock.getInstance(config.context.getApplicationContext()).acquire();
            // Declared outside the try so the finally block can close it.
            AndroidTransport fd = null;
            try {
                // Null either when opening failed (state 7/6 already set) or when the session was
                // stopped during busy retries. In both cases no command is sent and the finally
                // block settles the state.
                fd = openConnectionFor(PrintJobSession.this, config.context, config.address);
                if (fd != null) {
                    // Mode shift runs only when job configuration is not in use, and always before
                    // the print job itself.
                    if (!config.useJobConfiguration) {
                        if (isStopped(PrintJobSession.this)) {
                            // Just quit
                            throw new CancelledException();
                        } else {
                            runModeShift(PrintJobSession.this, fd);
                        }
                    }
                    if (isStopped(PrintJobSession.this)) {
                        // Just quit
                        throw new CancelledException();
                    } else {
                        // Job type 3 prints everything in one job under a fresh UUID, so page
                        // progress can come from printer status reports. Other types print one job
                        // per sheet, without a UUID.
                        if (config.jobType == 3) {
                            String uuid = UUID.randomUUID().toString();
                            printJob(PrintJobSession.this, fd, uuid);
                        } else {
                            runPageLoop(PrintJobSession.this, fd);
                        }
                    }
                }
            } catch (CancelledException e) {
                StackLog.logVerbose(e.toString());
                setStatus(4, 0);
            } catch (CLSS_Exception|IOException e) {
                StackLog.logVerbose(e.toString());
                setStatus(7, 8);
                cancel(PrintJobSession.this);
            } catch (CommandException e) {
                StackLog.logVerbose(e.toString());
                // Keeps a detail 5 that handleStatus may already have set, instead of overwriting
                // it with the generic 6.
                if (getDetails() != 5) {
                    setStatus(7, 6);
                }
                cancel(PrintJobSession.this);
            } catch (IllegalArgumentException e) {
                StackLog.logVerbose(e.toString());
                setStatus(7, 5);
                cancel(PrintJobSession.this);
            } finally {
                if (fd != null) {
                    // The half-second pause happens only when the job was stopped while the
                    // transport still reports busy.
                    if (isStopped(PrintJobSession.this) && fd.isBusy()) {
                        // Give a busy connection a moment before closing it
                        NetworkUtils2.sleepQuietly(500);  // milli-seconds
                    }
                    fd.close();
                }
                RefCountedWakeLock.getInstance(config.context.getApplicationContext()).release();
                // Final state: aborted gives 5; otherwise 3 unless an error left 7. For example, a
                // plain CancelledException records 4 above, and then this block turns it into 3.
                if (isAborted(PrintJobSession.this)) {
                    setStatus(5);
                } else if (PrintJobSession.this.getStatus() != 7) {
                    setStatus(3);
                }
                // Cleared last so that a new start cannot begin before this job's state is final.
                getRunning().set(false);
            }
        }
    }

    @Override
    public final int start(@NonNull PrintListener listener) {
        // Returns -1 unless the session is still in state 1, or when another print thread holds
        // the running flag. Returns 0 once the thread is launched.
        if (getStatus() != 1) {
            return -1;
        }
        // The atomic compare-and-set makes two concurrent starts unable to both succeed.
        if (!getRunning().compareAndSet(false, true)) {
            return -1;
        }
        // Only one print thread may run at a time.
        this.listener = listener;
        new PrintThread().start();
        return 0;
    }

    @Override
    public final int cancel() {
        // Both flags are raised. Loops throw CancelledException at their next check, and aborted
        // makes the final state 5.
        stopped = true;
        aborted = true;
        return 0;
    }

    /**
     * Opens a connection to the printer, retrying while the printer reports that it is busy.
     * @param session A PrintJobSession instance.
     * @return An opened AndroidTransport instance, or null on failure or when stopped.
     */
    @Nullable
    public static AndroidTransport openConnectionFor(@NonNull PrintJobSession session,
                                                     @NonNull Context context,
                                                     @NonNull String deviceName) {
        // A single transport object is reused across all retries.
        AndroidTransport transport = new AndroidTransport(context);
        while (true) {
            // 0 means open, -1 means the printer is busy, and any other value is a failure that
            // ends the attempt.
            int ret = transport.open(deviceName);

            switch (ret) {
                case 0:
                    return transport;
                case -1:
                    // busy: report it and retry shortly unless stopped
                    session.setStatus(6, 1);
                    // Five 0.1 s sleeps, about half a second between attempts, checking for a stop
                    // at every step.
                    for (int i=0 ; i < 5 ; ++i) {
                        if (isStopped(session)) {
                            return null;
                        }
                        NetworkUtils2.sleepQuietly(100);  // 0.1 seconds
                    }
                    break;
                default:
                    session.setStatus(7, 6);
                    return null;
            }
        }
    }

    /**
     * Performs the SetConfiguration command and returns once the printer has accepted it.
     * @param fd An opened socket to the printer, valid.
     * @param jobId The job ID to configure.
     * @throws CLSS_Exception If the SetConfiguration command is rejected.
     */
    private void sendSetConfiguration(@NonNull AndroidTransport fd, int jobId, @Nullable String uuid)
            throws CommandException, CLSS_Exception, CancelledException {
        CLSSSetConfigurationParam param = new CLSSSetConfigurationParam();
        param.setServiceType  (PRINTSERVICE);
        // Job IDs go over the wire as eight zero-padded digits, e.g. 42 becomes "00000042".
        param.setJobID        (String.format(Locale.ENGLISH, "%1$08d", jobId));
        param.setPrintSettings(config.getPrintSettings());

        final int clss_status_version = 1;
        // The status version passed here matches the one used when parsing status reports.
        final String setConfiguration = commandMaker.getSetConfiguration(param, clss_status_version, config.commandOption);
        byte[] cmd = setConfiguration.getBytes(TextCharsets.UTF8);
        // The early passes write whatever bytes remain. Once all are written, later passes only
        // read, until the SetConfiguration reply arrives, an exception is thrown, or stopped ends
        // the loop with CancelledException.
        for (int offset = 0 ; !isStopped(this); ) {
            if (offset < cmd.length) {
                // A partial write advances the offset; a negative count is fatal.
                int n = fd.write(cmd, offset, cmd.length - offset);
                if (n < 0) {
                    throw new CommandException("Failed to send SetConfiguration command");
                }
                offset += n;
            }

            // One response is read per pass; null means the transport failed.
            String response = readResponse(fd);
            if (response == null)
                throw new CommandException();

            CLSSResponseInfo result = new CLSSResponseCommon(response);
            switch (result.operationID) {
                case 6:  // SetConfiguration response
                    try {  // Parse failed or not
                        // Accepted only when response is 1 and the echoed ID matches; "00000042"
                        // parses to 42. Detail 2 becomes IllegalArgumentException, which run maps
                        // to state 7, detail 5. Any other rejection maps to 7, 8.
                        if ((result.response != 1) || (jobId != Integer.parseInt(result.jobID))) {
                            if (result.responseDetail == 2) {
                                throw new IllegalArgumentException("Parameter error.");
                            } else {
                                throw new CLSS_Exception("SetConfiguration error.");
                            }
                        }
                    } catch (NumberFormatException e) {
                        throw new CLSS_Exception("Unexpected response of SetConfiguration command.");
                    }
                    return;
                case 14:  // status report
                    handleResponseProgress(response, uuid);
                    // A status report that moved the state to 7 raises stopped, so the loop ends
                    // with CancelledException.
                    if (getStatus() == 7) {
                        stopped = true;
                    }
                    break;
                default:
                    break;
            }
            // Paces polling at 0.1 s between reads.
            NetworkUtils2.sleepQuietly(100);  // 0.1 seconds
        }
        throw new CancelledException();
    }

    @Nullable
    public static String readResponse(@NonNull AndroidTransport fd) {
        byte[] buf = fd.read();
        return (buf == null) ? null : new String(buf, 0, buf.length, TextCharsets.UTF8);
    }

    private void handleResponseProgress(@NonNull String response, @Nullable String uuid)
            throws CLSS_Exception {
        final int clss_status_version = 1;
        // With a UUID the report is parsed against that job; without one, only the printer's
        // general status is read.
        CLSSStatusResponsePrint result = (uuid != null)
                ?  new CLSSStatusResponsePrint(response, uuid, clss_status_version)
                :  new CLSSStatusResponsePrint(response, clss_status_version);

        handleStatus(result);

        if (uuid != null) {
            // Example: duplex with complete_impression 5 gives 2 pages. If completedPages is 0,
            // the loop calls onPagePrinted(1) and then onPagePrinted(2), so a report that jumps
            // ahead never skips a page number.
            int totalPages = (isDuplexSupported()) ?
                    result.complete_impression / 2 : result.complete_impression;
            while (completedPages < totalPages) {
                listener.onPagePrinted(++completedPages);
            }
        }
    }

    private void handleStatus(@NonNull CLSSStatusResponsePrint result) {
        supportCode = result.support_codeID;
        switch (result.status) {
        // Statuses 3 and 4 are resolved by their detail. Details 2 and 7 are errors (7/3 and 7/5)
        // that also raise stopped. Details 1, 3, 4 and 6 become waiting state 6 with details 7, 4,
        // 2 and 1. 65535 counts as normal state 2, and unknown details fall back to (6, 7).
        case 3:
        case 4:
            switch (result.statusDetail) {
            case 1:
                setStatus(6, 7);
                break;
            case 2:
                setStatus(7, 3);
                stopped = true;
                break;
            case 3:
                setStatus(6, 4);
                break;
            case 4:
                setStatus(6, 2);
                break;
            case 6:
                setStatus(6, 1);
                break;
            case 7:
                setStatus(7, 5);
                stopped = true;
                break;
            case 65535:
                setStatus(2);
                break;
            default:
                setStatus(6, 7);
                break;
            }
            break;
        // Status 6 from the printer counts as an abort, same as calling cancel().
        case 6:
            stopped = true;
            aborted = true;
            setStatus(4);
            break;
        // Any other printer status counts as normal state 2.
        default:
            setStatus(2);
            break;
        }
    }

    private void waitForStatus(@NonNull AndroidTransport fd, @Nullable String uuid)
            throws CommandException, CLSS_Exception {
        // Blocks until the first status report, discarding other responses with a 0.1 s pause
        // each. Returns without a report if stopped is raised, leaving the caller to notice it.
        while (!isStopped(this)) {
            String response = readResponse(fd);
            if (response == null)
                throw new CommandException();

            CLSSResponseCommon responseCommon = new CLSSResponseCommon(response);
            switch (responseCommon.operationID) {
                case 14:  // status report
                    handleResponseProgress(response, uuid);
                    if (getStatus() == 7) {
                        stopped = true;
                    }
                    return;
                default:
                    NetworkUtils2.sleepQuietly(100 /*milli-seconds*/);
                    break;
            }
        }
    }

    private void sendData(@NonNull AndroidTransport fd, int jobId, int dataSize, int format,
                          @Nullable String uuid)
            throws CommandException, CLSS_Exception, CancelledException {

        CLSSSendDataParam param = new CLSSSendDataParam();
        param.setJobID   (String.format(Locale.ENGLISH, "%1$08d", jobId));
        param.setDataSize(dataSize);

        // Format 2 is passed through unchanged; every other content type is announced as 3.
        switch (format) {
            case 2:
                param.setFormat(2);
                break;
            default:
                param.setFormat(3);
        }

        byte[] cmd = commandMaker.getSendData(param).getBytes(TextCharsets.UTF8);
        // Unlike the other helpers, this ends as soon as all bytes are written, without waiting
        // for a specific reply. Each write is still followed by one read, so status reports are
        // processed.
        for (int offset = 0 ; offset < cmd.length; ) {
            // Checked before every write, so a cancel takes effect between partial writes.
            if (stopped) {
                throw new CancelledException();
            }
            int n = fd.write(cmd, offset, cmd.length - offset);
            if (n < 0) {
                throw new CommandException("Failed to send SendData command");
            }
            offset += n;

            String response = readResponse(fd);
            if (response == null)
                throw new CommandException();

            CLSSResponseCommon responseCommon = new CLSSResponseCommon(response);
            switch (responseCommon.operationID) {
            case 14:  // status report
                handleResponseProgress(response, uuid);
                if (getStatus() == 7) {
                    stopped = true;
                }
                break;
            default:
                break;
            }
            NetworkUtils2.sleepQuietly(100);  // 0.1 seconds
        }
    }

    private int startJob(@NonNull AndroidTransport fd, int jobFlags, int hostEnvId,
                         @Nullable String uuid)
            throws CommandException, CLSS_Exception, CancelledException {
        // The request's job ID field always carries 2, as "00000002". The ID the printer returns
        // is the one used afterwards.
        final int MULTIPRINT = 2;

        CLSSStartJobParam param = new CLSSStartJobParam();
        param.setServiceType(PRINTSERVICE);
        param.setJobID      (String.format(Locale.ENGLISH, "%1$08d", MULTIPRINT));
        param.setHostEnvID  (hostEnvId);
        param.setBidi       ("1");
        // Bits 0 and 1 of the flags go to separate fields unshifted; flags 3 give 1 and 2, and
        // flags 2 give 0 and 2.
        param.setKeyMisdetection(jobFlags & 1);
        param.setForcepmdetection(jobFlags & 2);
        // The UUID is attached only for the single-job path; other callers pass null.
        if (uuid != null) {
            param.setUuid(uuid);
        }

        byte[] cmd = commandMaker.getStartJob(param).getBytes(TextCharsets.UTF8);
        for (int offset = 0 ; !isStopped(this); ) {
            if (offset < cmd.length) {
                int n = fd.write(cmd, offset, cmd.length - offset);
                if (n < 0) {
                    throw new CommandException("Failed to send StartJob command");
                }
                offset += n;
            }

            String response = readResponse(fd);
            if (response == null)
                throw new CommandException();

            CLSSResponseInfo result = new CLSSResponseCommon(response);
            switch (result.operationID) {
            case 8:  // StartJob response
                try {
                    // Every following command for this job must carry this printer-assigned ID.
                    return Integer.parseInt(result.jobID);
                } catch (NumberFormatException e) {
                    throw new CLSS_Exception(
                            "Unexpected response of StartJob command. " + "response = " +
                                    result.response + "jobId = \"" + result.jobID + '"');
                }
            case 14:  // status report
                handleResponseProgress(response, uuid);
                if (getStatus() == 7) {
                    stopped = true;
                }
                break;
            default:
                break;
            }
            NetworkUtils2.sleepQuietly(100);  // 0.1 seconds
        }
        throw new CancelledException();
    }

    private void endJob(@NonNull AndroidTransport fd, int jobId, @Nullable String uuid)
            throws CommandException, CLSS_Exception, CancelledException {
        CLSSEndJobParam param = new CLSSEndJobParam();
        param.setServiceType(PRINTSERVICE);
        param.setJobID      (String.format(Locale.ENGLISH, "%1$08d", jobId));

        byte[] cmd = commandMaker.getEndJob(param).getBytes(TextCharsets.UTF8);
        // Records that a status report reached state 7 before the EndJob reply, so the job is
        // still closed properly before stopping.
        boolean last = false;
        for (int offset = 0 ; !isStopped(this); ) {
            if (offset < cmd.length) {
                int n = fd.write(cmd, offset, cmd.length - offset);
                if (n < 0) {
                    throw new CommandException("Failed to send EndJob command");
                }
                offset += n;
            }

            String response = readResponse(fd);
            if (response == null)
                throw new CommandException();

            CLSSResponseInfo result = new CLSSResponseCommon(response);
            switch (result.operationID) {
                case 10:  // EndJob response
                    // A non-numeric echoed ID throws NumberFormatException here, which is not
                    // caught locally and reaches run's IllegalArgumentException handler (state 7,
                    // detail 5).
                    if ((result.response != 1) || (jobId != Integer.parseInt(result.jobID))) {
                        throw new CLSS_Exception("EndJob error.");
                    }
                    // The earlier error surfaces only after the printer confirms EndJob, as a
                    // stop.
                    if (last) {
                        stopped = true;
                        throw new CancelledException();
                    }
                    return;
                case 14:  // status report
                    handleResponseProgress(response, uuid);
                    if (getStatus() == 7) {
                        last = true;
                    }
                    break;
                default:
                    break;
            }
            NetworkUtils2.sleepQuietly(100);  // 0.1 seconds
        }
        throw new CancelledException();
    }

    /**
     * Service type sent with StartJob, SetConfiguration, EndJob and ModeShift.
     */
    private static final int PRINTSERVICE = 0;

    /**
     * Switches the printer into BJL mode within a job of its own and sends it the current time.
     * @param fd An opened socket to the printer, valid.
     * @throws CLSS_Exception If a command is rejected.
     */
    public static void runModeShift(@NonNull PrintJobSession session, @NonNull AndroidTransport fd)
            throws CommandException, CLSS_Exception, IllegalArgumentException, CancelledException {
        // A separate job, with host environment 0 and no UUID: StartJob, then ModeShift with IJ
        // mode "1", then on its reply a framed SetTime message, then EndJob. Printing starts only
        // after this job has ended.
        int jobId = session.startJob(fd, session.config.jobKind, 0, null);
        {
            // BJL
            CLSSModeShiftParam shiftParam = new CLSSModeShiftParam();
            shiftParam.setServiceType(PRINTSERVICE);
            shiftParam.setJobID      (String.format(Locale.ENGLISH, "%1$08d", jobId));
            shiftParam.setIjMode     ("1");

            final CLSSMakeCommand commandMaker = session.commandMaker;

            byte[] cmd = commandMaker.getModeShift(shiftParam).getBytes(TextCharsets.UTF8);
            // Reads the flag directly; this has the same effect as isStopped(session).
            for (int offset = 0 ; !session.stopped; ) {
                if (offset < cmd.length) {
                    int n = fd.write(cmd, offset, cmd.length - offset);
                    if (n < 0) {
                        throw new CommandException("Failed to send ModeShift command");
                    }
                    offset += n;
                }

                String response = readResponse(fd);
                if (response == null)
                    throw new CommandException();

                CLSSResponseCommon result = new CLSSResponseCommon(response);
                switch (result.operationID) {
                case 22:  // ModeShift response
                    // The payload is "ControlMode=Common", a newline, "SetTime=" with the
                    // fourteen-digit timestamp and a newline, encoded in ASCII and placed between
                    // the fixed leading and trailing byte arrays.
                    final String TimeFormat = "SetTime=";
                    final String msgControlModeCommon = "ControlMode=Common\n";
                    final String msgSetTime = msgControlModeCommon + TimeFormat + formatTimestamp() + '\n';
                    byte[] escJBLSTART = {
                            27,91,75,2,0,0,31,66,74,76,83,84,65,82,84,10
                    };
                    byte[] escJBLEND   =
                            {66,74,76,69,78,68,10};
                    byte[] cmdBJLSetTime = msgSetTime.getBytes(StandardCharsets.US_ASCII);
                    // Buffer length is the sum of the three parts; the copies place them at offset
                    // 0, then after the prefix, then after prefix plus payload.
                    byte[] bjfmsgSetTime = new byte[escJBLSTART.length + cmdBJLSetTime.length +
                        escJBLEND.length];
                    System.arraycopy(escJBLSTART, 0, bjfmsgSetTime, 0, escJBLSTART.length);
                    System.arraycopy(cmdBJLSetTime, 0, bjfmsgSetTime, escJBLSTART.length,
                        cmdBJLSetTime.length);
                    System.arraycopy(escJBLEND, 0, bjfmsgSetTime,
                        escJBLSTART.length + cmdBJLSetTime.length,
                        escJBLEND.length);
                    // Each partial write is followed by one read. Status reports are handled
                    // without a UUID, and a state of 7 raises stopped; other replies are ignored.
                    for (int o2 = 0; o2 < bjfmsgSetTime.length; ) {
                        int n2 = fd.write(bjfmsgSetTime, o2, bjfmsgSetTime.length - o2);
                        if (n2 < 0) {
                            throw new CommandException("Failed to send BJL SetTime command.");
                        }
                        o2 += n2;
                        String response2 = readResponse(fd);
                        if (response2 == null) {
                            throw new CommandException();
                        }
                        CLSSResponseCommon responseCommon2 = new CLSSResponseCommon(response2);
                        if (responseCommon2.operationID == 14) {
                            session.handleResponseProgress(response2, null);
                            if (session.getStatus() == 7) {
                                session.stopped = true;
                            }
                        }
                        NetworkUtils2.sleepQuietly(100);  // 0.1 seconds
                    }
                    // Closes the mode-shift job before printing starts.
                    session.endJob(fd, jobId, null);
                    return;
                case 14:  // status report
                    // Status reports that arrive before the ModeShift reply still update the state
                    // and support code.
                    session.handleResponseProgress(response, null);
                    break;
                default:
                    break;
                }
                NetworkUtils2.sleepQuietly(100);  // 0.1 seconds
            }
            throw new CancelledException();
        }
    }

    /**
     * Sends the SetJobConfiguration command for the given job.
     * @param fd An opened socket to the printer, valid.
     * @param jobId The job ID to configure.
     * @throws CommandException
     * @throws CancelledException
     */
    private void sendSetJobConfiguration(@NonNull AndroidTransport fd,
                                         int jobId,
                                         @Nullable String uuid)
            throws CommandException, CLSS_Exception, CancelledException {
        int deviceSideGuide;
        int mediaDetec;
        // Tray 1 gives side guide 2 with no media detection. Trays 2 and 3 give guide 3, with
        // detection 2 only when enabled in the config. Any other tray gives 0 and 0.
        switch (CLSSUtility.getTray(config.getPrintSettings())) {
            case 1:
                deviceSideGuide = 2;
                mediaDetec = 0;
                break;
            case 2:
            case 3:
                deviceSideGuide = 3;
                mediaDetec = (config.mediaDetectEnabled) ? 2 : 0;
                break;
            default:
                deviceSideGuide = 0;
                mediaDetec = 0;
                break;
        }
        CLSSSetJobConfigurationParam param = new CLSSSetJobConfigurationParam();
        param.setjobID          (String.format(Locale.ENGLISH, "%1$08d", jobId));
        // The date goes out only with job configuration in use. printJob can also reach this
        // method without it, and then sends null.
        param.setDateTime       (config.useJobConfiguration ? formatTimestamp() : null);
        param.setDeviceSideGuide(deviceSideGuide);
        param.setMediaDetec     (mediaDetec);

        final String strJobConfig = commandMaker.getSetJobConfiguration(param, config.commandOption);
        byte[] cmd = strJobConfig.getBytes(TextCharsets.UTF8);
        for (int offset = 0 ; !isStopped(this); ) {
            if (offset < cmd.length) {
                int n = fd.write(cmd, offset, cmd.length - offset);
                if (n < 0) {
                    throw new CommandException("Failed to send SetJobConfiguration command");
                }
                offset += n;
            }

            String response = readResponse(fd);
            if (response == null)
                throw new CommandException();

            CLSSResponseInfo result = new CLSSResponseCommon(response);
            switch (result.operationID) {
                case 24:  // SetJobConfiguration response
                    // Only the response code is checked here; the echoed job ID is not compared.
                    if (result.response != 1) {
                        throw new CLSS_Exception("SetJobConfiguration error.");
                    }
                    return;
                case 14:  // status report
                    handleResponseProgress(response, uuid);
                    if (getStatus() == 7) {
                        stopped = true;
                    }
                    break;
                default:
                    break;
            }
            NetworkUtils2.sleepQuietly(100);  // 0.1 seconds
        }
        throw new CancelledException();
    }

    /**
     * Sends SetPageConfiguration unless there is nothing to set.
     * @param fd An opened socket to the printer, valid.
     * @param jobId The job ID of the page.
     * @param force true to set the preparation value instead of the next-page value.
     * @throws CommandException
     * @throws CancelledException
     */
    private void sendPageConfiguration(@NonNull AndroidTransport fd,
                                       int jobId,
                                       boolean force,
                                       boolean hasMorePages,
                                       @Nullable String uuid)
            throws CommandException, CLSS_Exception, CancelledException {
        // When force is true, preparation comes from the config and nextPage is 0. When it is
        // false, preparation is 0 and nextPage is the config value, except on the last page, where
        // it is 0. Example: force false on the last page gives 0/0, and nothing is sent.
        int nextPage    = (force || !hasMorePages) ?  0 : config.nextPage;
        int preparation = !force                   ?  0 : config.preparation;

        if (nextPage == 0 && preparation == 0) {
            // Nothing to set
            return;
        }

        CLSSSetPageConfigurationParam param = new CLSSSetPageConfigurationParam();
        param.setjobID      (String.format(Locale.ENGLISH, "%1$08d", jobId));
        param.setNextPage   (nextPage);
        param.setPreraration(preparation);

        byte[] cmd = commandMaker.getSetPageConfiguration(param).getBytes(TextCharsets.UTF8);
        for (int offset = 0 ; !isStopped(this); ) {
            if (offset < cmd.length) {
                int n = fd.write(cmd, offset, cmd.length - offset);
                if (n < 0) {
                    throw new CommandException("Failed to send SetPageConfiguration command");
                }
                offset += n;
            }

            String response = readResponse(fd);
            if (response == null)
                throw new CommandException();

            CLSSResponseInfo result = new CLSSResponseCommon(response);
            switch (result.operationID) {
                // The reply arrives as operation 22 with IJ operation 6. Other operation 22
                // replies, and any operation not listed, just lead to another poll.
                case 22:
                    if (result.ijoperationID == 6) {
                        try {
                            if ((result.response != 1) || (jobId != Integer.parseInt(result.jobID))) {
                                throw new CLSS_Exception("SetPageConfiguration error.");
                            }
                        } catch (NumberFormatException e) {
                            throw new CLSS_Exception("Unexpected response of SetPageConfiguration command.");
                        }
                        return;
                    }
                    break;
                case 14:  // status report
                    handleResponseProgress(response, uuid);
                    if (getStatus() == 7) {
                        stopped = true;
                    }
                    break;
            }
            NetworkUtils2.sleepQuietly(100);  // 0.1 seconds
        }
        throw new CancelledException();
    }

    private void sendImageData(@NonNull AndroidTransport fd, int jobId,
                               @NonNull PageItem page, @Nullable String uuid)
            throws CommandException, CLSS_Exception, CancelledException, IOException {
        {
            InputStream in = null;
            CipherInputStream cin = null;
            int inSize;
            try {
                // Reference comparison: the blank padding pages both loops add are built from
                // blankImageUri, so they match here.
                if (page.uri == blankImageUri) {
                    // A white bitmap stands in for the blank page
                    Bitmap blankBmp
                        = Bitmap.createBitmap(100,
                        100,
                        Bitmap.Config.ARGB_8888);
                    blankBmp.eraseColor(Color.argb(255,
                            255,
                            255,
                            255));
                    // The buffer holds 100 rows of getRowBytes bytes each, e.g. 100 × 400 = 40000
                    // bytes when rows are unpadded, and that becomes the size announced to the
                    // printer.
                    ByteBuffer outBufData
                            = ByteBuffer.allocate(blankBmp.getHeight() * blankBmp.getRowBytes());
                    blankBmp.copyPixelsToBuffer(outBufData);
                    in = new ByteArrayInputStream(outBufData.array());
                    // For a byte-array stream, available() is the full number of bytes left.
                    inSize = in.available();
                } else {
                    ContentResolver resolver = config.context.getContentResolver();
                    in = resolver.openInputStream(page.uri);
                    if (in == null) {
                        throw new IOException();
                    }

                    if (!page.isEncrypted()) {
                        // The content stream's available() is used as the announced data size.
                        inSize = in.available();
                    } else {
                        // The decrypted size is only known after reading the data once
                        cin = page.decryptor.openCipherStream();
                        if (cin == null) {
                            throw new IOException();
                        }
                        // The byte-by-byte count consumes both streams. They are closed and
                        // reopened so sending starts again from the first byte.
                        inSize = 0;
                        while (cin.read() >= 0) {
                            ++inSize;
                        }
                        cin.close();
                        in.close();
                        in = resolver.openInputStream(page.uri);
                        if (in == null) {
                            throw new IOException();
                        }
                        cin = page.decryptor.openCipherStream();
                        if (cin == null) {
                            throw new IOException();
                        }
                    }
                }
            } catch (IOException e) {
                // Closes whatever was opened and rethrows; run maps the IOException to state 7,
                // detail 8.
                StackLog.logVerbose(e.toString());
                if (cin != null) {
                    try {
                        cin.close();
                    } catch (IOException e1) {
                        StackLog.logError(e1.toString());
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e1) {
                        StackLog.logError(e1.toString());
                    }
                }
                throw e;
            }

            try {
                // SendData announces the size before any image bytes, so inSize must equal the
                // number of bytes streamed below.
                sendData(fd, jobId, inSize, config.contentType, uuid);

                final int bufSize = 512;  // bytes
                byte[] buf = new byte[bufSize];
                // When elapsedAndReset reports the interval, the 1 s timer triggers a 0.2 s pause
                // and the 2 s timer a blocking status read. This paces sending and keeps state
                // fresh during long pages.
                IntervalTimer itSleep = new IntervalTimer(1 * 1000);  // ms
                IntervalTimer itStatus = new IntervalTimer(2 * 1000);  // ms
                for ( ; ; ) {
                    if (stopped) {
                        throw new CancelledException();
                    }
                    if (itSleep.elapsedAndReset()) {
                        NetworkUtils2.sleepQuietly(200);  // 0.2 seconds
                    }
                    // cin is set only for encrypted pages, and then data is read from it. A read
                    // of 0 or less ends the page.
                    int n = (cin == null) ?  in.read(buf)  :  cin.read(buf);
                    if (n <= 0) {
                        break;
                    }
                    int written;
                    // Retries partial writes until the whole chunk is out; the offset advances by
                    // each write's count.
                    for (int offset = 0 ; offset < n; offset += written) {
                        if (stopped) {
                            throw new CancelledException();
                        }
                        written = fd.write(buf, offset, n - offset);
                        if (written < 0) {
                            throw new CommandException();
                        }

                        // Check the printer's status now and then while sending
                        if (itStatus.elapsedAndReset()) {
                            waitForStatus(fd, uuid);
                            // Restores the interval after each status check.
                            itStatus.intervalMillis = 2 * 1000;  // ms
                        }
                    }
                }
            } finally {
                // Runs on success, cancel and error alike, so both streams are closed.
                try {
                    in.close();
                    if (cin != null) {
                        cin.close();
                    }
                } catch (IOException e) {
                    StackLog.logError(e.toString());
                }
            }
        }
    }

    /**
     * Prints each sheet as a job of its own.
     * @param session A PrintJobSession object.
     * @param fd An opened socket to the printer, valid.
     */
    public static void runPageLoop(@NonNull PrintJobSession session,
                                   @NonNull AndroidTransport fd)
            throws CommandException, CLSS_Exception, CancelledException, IOException {

        final JobConfig cfg = session.config;
        final List<PageItem> pages = cfg.pages;

        // An odd page count is padded with a blank when duplexing, so every sheet has two sides;
        // e.g. 3 pages become 4. This changes cfg.pages itself.
        if ((pages.size() % 2 == 1) && session.isDuplexSupported()) {
            pages.add(new PageItem(blankImageUri));
        }

        for (int i = 0, n = cfg.settings.copies ; i < n ; ++i) {
            // Pages are sent from last to first. j is decremented inside the sides loop, so duplex
            // takes two pages per sheet job; with 4 pages the jobs carry pages 3,2 and then 1,0.
            for (int j = pages.size() - 1 ; j >= 0 ; ) {
                if (session.stopped) {
                    throw new CancelledException();
                }
                // Wait until the page is ready
                for (PageItem o = pages.get(j) ; !o.ready.get() ; ) {
                    NetworkUtils2.sleepQuietly(200);  // 0.2 seconds
                    if (session.stopped) {
                        throw new CancelledException();
                    }
                }
                // Each sheet gets its own StartJob, using jobKind as the flags and no UUID.
                int jobId = session.startJob(fd, cfg.jobKind, cfg.hostEnvId, null);
                if (session.stopped) {
                    throw new CancelledException();
                }
                if (cfg.useJobConfiguration) {
                    session.sendSetJobConfiguration(fd, jobId, null);
                    if (session.stopped) {
                        throw new CancelledException();
                    }
                }
                session.sendSetConfiguration(fd, jobId, null);
                // Both sides of a sheet go into the same job
                for (int sides = session.isDuplexSupported() ? 2 : 1 ; sides > 0 ; --sides) {
                    if (session.stopped) {
                        throw new CancelledException();
                    }
                    // hasMorePages is false only on page 0 of the last copy. With 2 copies, that
                    // is i = 1, j = 0.
                    session.sendPageConfiguration(fd, jobId, false,
                        (i != n - 1 || j != 0), null);
                    session.sendImageData(fd, jobId, pages.get(j), null);
                    --j;
                    // Pauses up to 1 s after each side, cut short by a stop.
                    for (int k = 0 ; k < 10 && !session.stopped ; ++k) {
                        NetworkUtils2.sleepQuietly(100);  // 0.1 seconds
                    }
                }
                if (session.stopped) {
                    throw new CancelledException();
                }
                session.endJob(fd, jobId, null);
                // One count per sheet job, not per side, reported right after EndJob succeeds.
                session.completedPages++;
                if (session.listener != null) {
                    session.listener.onPagePrinted(session.completedPages);
                }
            }
        }
    }

    /**
     * Prints all pages in a single job.
     * @param session A PrintJobSession object.
     * @param fd An opened socket to the printer, valid.
     * @param uuid The job's UUID; if set, the printer's status is followed until the job ends.
     * @throws CLSS_Exception
     * @throws IllegalArgumentException
     */
    public static void printJob(@NonNull PrintJobSession session,
                                @NonNull AndroidTransport fd,
                                @Nullable String uuid)
            throws CommandException, CLSS_Exception, CancelledException, IOException {

        final JobConfig cfg = session.config;
        final List<PageItem> pages = cfg.pages;

        // Same blank padding as runPageLoop, applied to the shared page list.
        if ((pages.size() % 2 == 1) && session.isDuplexSupported()) {
            pages.add(new PageItem(blankImageUri));
        }
        {
            // One job for every page and copy, carrying the UUID so status reports are tied to it.
            int jobId = session.startJob(fd, cfg.jobKind, cfg.hostEnvId, uuid);

            if (session.stopped) {
                throw new CancelledException();
            }

            int paperSource = CLSSUtility.getTray(cfg.getPrintSettings());
            // Trays 1 to 3 make every page send its preparation value instead of nextPage.
            boolean forceSetPageConfiguration = (paperSource == 1 ||
                paperSource == 2 ||
                paperSource == 3);

            // SetJobConfiguration is sent when job configuration is on, or for trays 1 to 3 when
            // jobConfigFlag is non-zero.
            if (cfg.useJobConfiguration || (forceSetPageConfiguration && cfg.jobConfigFlag != 0)) {
                session.sendSetJobConfiguration(fd, jobId, uuid);
            }

            if (session.stopped) {
                throw new CancelledException();
            }

            session.sendSetConfiguration(fd, jobId, uuid);

            for (int i = 0, n = cfg.settings.copies ; i < n ; ++i) {
                // The pre-decrement walks j from size - 1 down to 0.
                for (int j = pages.size() ; --j >= 0 ; ) {
                    if (session.stopped) {
                        throw new CancelledException();
                    }
                    // Wait until the page is ready
                    for (PageItem o = pages.get(j) ; !o.ready.get() ; ) {
                        NetworkUtils2.sleepQuietly(200);  // 0.2 seconds
                        if (session.stopped) {
                            throw new CancelledException();
                        }
                    }
                    // Example: with no force, 2 pages and 1 copy, j = 1 passes hasMorePages true
                    // and j = 0 passes false.
                    session.sendPageConfiguration(fd, jobId, forceSetPageConfiguration,
                        ( !(i == n - 1 && j == 0) ), uuid);
                    session.sendImageData(fd, jobId, pages.get(j), uuid);
                    if (session.stopped) {
                        throw new CancelledException();
                    }
                }
            }
            // EndJob follows the last page of the last copy. Page progress may still be pending at
            // this point.
            session.endJob(fd, jobId, uuid);
        }

        // Follow the printer's status reports until the job has finished
        if (uuid != null) {
            // After EndJob, reports are read until the printer gives a non-zero result, which
            // returns normally, or until stopped, which ends in CancelledException.
            for ( ; !(session.stopped) ; ) {
                String response = readResponse(fd);
                if (response == null) {
                    throw new CommandException();
                }
                CLSSResponseCommon responseCommon = new CLSSResponseCommon(response);
                switch (responseCommon.operationID) {
                    case 14:  // status report
                        final int clss_status_version = 1;
                        CLSSStatusResponsePrint result =
                            new CLSSStatusResponsePrint(response, uuid, clss_status_version);
                        // A non-zero result ends the wait. run then settles on state 3 unless an
                        // earlier report left state 7.
                        if(result.result != 0) {
                            return;
                        }
                        session.handleStatus(result);
                        // The same halving as handleResponseProgress: with duplex, 6 impressions
                        // count as 3 pages.
                        int totalPages = (session.isDuplexSupported())
                                ?  result.complete_impression / 2  :  result.complete_impression;
                        while (session.completedPages < totalPages) {
                            // listener is not null-checked here, unlike runPageLoop; printJob is
                            // reached only through start, which sets it.
                            session.listener.onPagePrinted(++session.completedPages);
                        }
                        break;
                    default:
                        break;
                }
                // Paces reads at 0.1 s; responses other than status reports are skipped.
                NetworkUtils2.sleepQuietly(100);  // 0.1 seconds
            }
            throw new CancelledException();
        }
    }
}
