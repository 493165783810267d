/*
 * Runs one print job over a raw port-9100 socket while a second thread polls printer status over a
 * separate socket. start() claims the static sessionActive flag and launches JobThread. That
 * thread connects, starts StatusThread and runs runJob: StartJob, then configuration commands,
 * then each page as a SendData header plus raw bytes, then EndJob. sendStartJob blocks on lock
 * until StatusThread matches the job token and publishes the printer's job id. The two threads
 * share the flags started, aborted, cancelled, ended and stopping, the jobId counter and the
 * tokenJobs/tokenStates maps, and printedCount is updated under lock. cancel() only sets flags;
 * each loop checks aborted and stops, and StatusThread sends CancelJob once a job id is known.
 */
package app.print.job;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Process;

import androidx.annotation.NonNull;

import app.dalratia.Transport;
import printer.charset.TextCharsets;
import device.util.IntervalTimer;
import device.util.NetworkUtils2;
import device.util.RefCountedWakeLock;
import device.util.StackLog;
import app.session.PageItem;
import app.session.PrintListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.CipherInputStream;

import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSMakeCommand;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSStatusResponsePrint;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSUtility;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSS_Exception;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSCancelJobParam;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSEndJobParam;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSGetStatusParam;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSModeShiftParam;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSSendDataParam;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSSetConfigurationParam;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSSetJobConfigurationParam;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSSetPageConfigurationParam;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSStartJobParam;
import jp.co.fenrovex.bsd.ad.sdk.core.network.ChmpSocket;
import jp.co.fenrovex.bsd.ad.sdk.core.network.Port9100Socket;

public final class PrintJobController2 extends PrintJobBase {
    /**
     * One zero byte written as a heartbeat so the connection does not sit idle: after each 10 s
     * wait for more pages, and every 15 s while waiting for the printer to finish.
     */
    public static final byte[] keepAliveBytes = { 0x00 };
    // Marks the blank padding page added for duplex printing
    public static final Uri NO_URI = null;

    /**
     * Static, so it is shared by every controller in the process. start() sets it with
     * compareAndSet, so a second start fails while one job runs. JobThread clears it at the very
     * end of its finally block.
     */
    public static AtomicBoolean sessionActive = new AtomicBoolean();

    /**
     * Monitor for the wait in sendStartJob and for printedCount updates. StatusThread notifies it
     * when a job id arrives or a write fails, and cancel() notifies it when aborting.
     */
    public final Object lock = new Object();
    /**
     * Monitor for the reverse-order send loop while it waits for the pages list to grow. The wait
     * is bounded at 10 s, so the loop re-checks the size and abort flag at least that often.
     */
    public final Object pageLock = new Object();
    /**
     * Used by both threads to build every command string.
     */
    public final CLSSMakeCommand commandMaker = new CLSSMakeCommand();

    /**
     * Set in start() before JobThread begins, so both threads can call onPagePrinted and
     * onStatusChanged on it.
     */
    public PrintListener listener;
    /**
     * Stays -1 until StatusThread reads the printer's id for this job token. runJob resets it so
     * an id from an earlier job cannot end the wait in sendStartJob.
     */
    public AtomicInteger jobId = new AtomicInteger(-1);
    /**
     * The same list object as config.pages, so the blank duplex padding page that runJob inserts
     * also shows in config.pages.size().
     */
    public List pages;

    /**
     * Polling loop that opens a fresh ChmpSocket for each GetStatus request. It learns the
     * printer's job id, maps printer status to controller status, reports printed sheets and sends
     * CancelJob after an abort.
     */
    private final class StatusThread extends Thread {
        public String address;
        public boolean stopRequested = false;
        /**
         * Delay between polls, in milliseconds. It is 100 while no job is started, 1000 while the
         * printer reports status 3 or 4, and 4000 for other normal statuses.
         */
        public int pollInterval = 100;

        public StatusThread(String address) {
            this.address = address;
        }

        @Override
        public final void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            //noinspection InfiniteLoopStatement
            while (true) {
                // Sleeps pollInterval in 100 ms steps so stopRequested is checked after each step.
                // For example, 4000 gives 40 steps. Setting k to 1 while not started makes the
                // current step the last one.
                for (int k = pollInterval / 100; k > 0; --k) {
                    NetworkUtils2.sleepQuietly(100);
                    if (stopRequested) {
                        StackLog.logVerbose("Status polling thread terminated");
                        return;
                    }
                    if (!started) {
                        k = 1;
                    }
                }

                // Before StartJob is sent there is nothing to ask about, so polling is skipped and
                // the fast interval is restored.
                if (!started) {
                    pollInterval = 100;
                    continue;
                }

                ChmpSocket socket = new ChmpSocket(0);
                // A failed open just waits for the next cycle. The job thread is not told.
                if (socket.open(address) != 0) {
                    StackLog.logError("");
                    continue;
                }

                try {
                    // Snapshot of the id. A negative value sends the request without a job id;
                    // otherwise the id is zero-padded to 8 digits, so 42 becomes "00000042".
                    int jobId0 = jobId.get();

                    CLSSGetStatusParam params = new CLSSGetStatusParam();
                    params.setServiceType(0);
                    if (jobId0 < 0)
                        params.setJobID(null);
                    else
                        params.setJobID(String.format(Locale.ENGLISH, "%1$08d", jobId0));

                    // The continue here and below still closes the socket, because it runs inside
                    // try with a finally.
                    String result = commandMaker.getGetStatus(params);
                    if (result == null)
                        continue;

                    byte[] b = result.getBytes(TextCharsets.UTF8);
                    int nout = socket.write(b, 0, b.length);
                    // A short write only skips this poll. A negative count also sets ended and
                    // wakes sendStartJob, so it stops waiting for a job id that cannot arrive.
                    if (nout != b.length) {
                        if (nout < 0) {
                            StackLog.logError("");
                            synchronized (lock) {
                                ended = true;
                                lock.notify();
                            }
                        }
                        continue;
                    }

                    byte[] data = socket.read();
                    if (data == null) {
                        StackLog.logError("");
                        continue;
                    }

                    String command = new String(data, 0, data.length, TextCharsets.UTF8);
                    // Parsed against jobToken, so result 0 means the printer reports a job
                    // carrying this controller's token.
                    CLSSStatusResponsePrint status = new CLSSStatusResponsePrint(command, jobToken, 1);

                    if (status.result == 0) {
                        // First match for this token: publish the printer's job id and mark the
                        // token as both present and known. Then wake sendStartJob. Later polls
                        // take the else branch into handleStatus.
                        if (!tokenStates.get(jobToken)) {
                            int jobId1 = -1;
                            try {
                                // A missing or non-numeric jobID throws NumberFormatException and
                                // leaves -1, so nothing is published and the next poll tries
                                // again.
                                jobId1 = Integer.valueOf(status.jobID);
                            } catch (NumberFormatException e) {
                                StackLog.logError("");
                            }

                            if (jobId1 > 0) {
                                StackLog.logVerbose(("jobId = " + jobId1) +
                                        ", jobToken = " + jobToken);
                                PrintJobController2.this.jobId.set(jobId1);
                                tokenJobs.put(jobToken, true);
                                tokenStates.put(jobToken, true);
                                synchronized (lock) {
                                    lock.notify();
                                }
                            }
                        } else {
                            handleStatus(status);

                            // Sends CancelJob once after cancel() or an abort, using the snapshot
                            // id. The cancelled flag stops repeats on later polls and also ends
                            // JobThread's cleanup loop.
                            if (aborted && !cancelled) {
                                try {
                                    CLSSCancelJobParam cancelParams = new CLSSCancelJobParam();
                                    cancelParams.setServiceType(0);
                                    cancelParams.setJobID(String.format(Locale.ENGLISH, "%1$08d", jobId0));
                                    String cancelCommand = commandMaker.getCancelJob(cancelParams);

                                    StackLog.logVerbose(("Cancel printing [jobId = " + jobId0) +
                                            ", jobToken = " + jobToken + "]");
                                    socket.write(cancelCommand.getBytes(TextCharsets.UTF8), 0,
                                            cancelCommand.length());
                                    cancelled = true;
                                } catch (CLSS_Exception cssx) {
                                    StackLog.logError("");
                                }
                            }
                        }
                    } else {
                        // Any non-zero result marks the token's job as gone. runJob's final wait
                        // treats this as the printer having finished the job.
                        tokenJobs.put(jobToken, false);

                        // The token matched no job before an id was ever learned, so the response
                        // is parsed again without the token to read general printer state. For
                        // example, statusDetail 2 becomes state 7 with sub-state 3 and aborts the
                        // job.
                        if (status.result == 1 && !tokenStates.get(jobToken)) {
                            StackLog.logVerbose("No job Id matching " + jobToken);

                            CLSSStatusResponsePrint args =
                                    new CLSSStatusResponsePrint(command, 1);

                            if (args.result == 0) {
                                switch (args.statusDetail) {
                                    case 6:
                                        setStatus(6, 1);
                                        break;
                                    case 2:
                                        setStatus(7, 3);
                                        aborted = true;
                                        break;
                                    case 7:
                                        setStatus(7, 5);
                                        break;
                                    case 1:
                                        setStatus(6, 7);
                                        break;
                                    case 3:
                                        setStatus(6, 4);
                                        break;
                                    case 4:
                                        setStatus(6, 2);
                                        break;
                                    case 5:
                                        setStatus(6, 7);
                                        break;
                                    case 65535:
                                        setStatus(6, 1);
                                        break;
                                    default:
                                        setStatus(6, 1);
                                        break;
                                }
                            } else {
                                StackLog.logError("");
                            }
                        } else {
                            StackLog.logError("");
                        }
                    }
                } catch (CLSS_Exception x) {
                    StackLog.logError("");
                } finally {
                    socket.close();
                }
            }
        }

        /**
         * Ignores responses without a job id. Otherwise it stores the support code that
         * getSupportCodeId returns, then turns the printer status into a controller status.
         */
        private void handleStatus(CLSSStatusResponsePrint args) {
            if (args.jobID == null)
                return;

            jobName = args.support_codeID;

            // Printer status 6 stops the job: aborted makes every send loop quit and stopping
            // changes how later statuses are reported.
            if (args.status == 6) {
                aborted = true;
                stopping = true;
                setStatus(4);
            } else if (args.status == 3 || args.status == 4) {
                // Polls faster while the printer reports status 3 or 4. statusDetail picks the
                // state and sub-state, and detail 2 also aborts.
                pollInterval = 1000;
                switch (args.statusDetail) {
                    case 1:
                        setStatus(6, 7);
                        break;
                    case 2:
                        setStatus(7, 3);
                        aborted = true;
                        break;
                    case 4:
                        setStatus(6, 2);
                        break;
                    case 3:
                        setStatus(6, 4);
                        break;
                    case 6:
                        setStatus(6, 1);
                        break;
                    case 7:
                        setStatus(7, 5);
                        break;
                    case 65535:
                        setStatus(2);
                        break;
                    default:
                        setStatus(6, 7);
                        break;
                }
            } else {
                // Normal progress: poll less often and catch the listener up to the printer's
                // impression count.
                setStatus(2);
                pollInterval = 4000;

                int n = args.complete_impression;
                // With duplex on, impressions are halved into sheets with integer division, so 7
                // impressions count as 3.
                if (hasDuplexUnit()) {
                    n /= 2;
                }

                // Held under lock so this catch-up and JobThread's final catch-up never report the
                // same page number twice. Numbers go from printedCount+1 up to n.
                synchronized (lock) {
                    while (printedCount < n) {
                        listener.onPagePrinted(++printedCount);
                    }
                }
            }
        }
    }

    /**
     * Created by startStatusPolling once the print socket is connected.
     */
    public StatusThread statusThread;
    /**
     * Support code from the latest status response that carries a job id.
     */
    public String jobName;

    /**
     * Random UUID made for each runJob and sent in StartJob, so status responses can be matched to
     * this job.
     */
    public String jobToken;
    /**
     * True from the StartJob write until the printer stops reporting the job. StatusThread polls
     * only while it is true.
     */
    public boolean started;
    /**
     * Set once a CancelJob or a cancelling EndJob has been sent, so neither is sent twice.
     */
    public boolean cancelled;
    /**
     * Set by StatusThread when a status write fails, to end the wait for a job id.
     */
    public boolean ended;

    /**
     * Set by cancel() or printer status 6. setStatus then remaps states and forces sub-state 0,
     * and JobThread ends with state 5.
     */
    public boolean stopping;
    /**
     * Checked by every send and wait loop. Once set, runJob returns -1 at its next check.
     */
    public boolean aborted;

    /**
     * Highest page number passed to onPagePrinted. It is only changed under lock.
     */
    public int printedCount;

    /**
     * Token to whether the printer still reports the job. It becomes true when the id is learned
     * and false on the first non-zero status result.
     */
    public Map<String, Boolean> tokenJobs = new HashMap<String, Boolean>();
    /**
     * Token to whether a job id has been learned for it. It is set false at the start of runJob
     * and true by StatusThread.
     */
    public Map<String, Boolean> tokenStates = new HashMap<String, Boolean>();

    /**
     * Runs the job from connecting to the final status. Wake lock release, stopping status
     * polling, closing the socket and clearing sessionActive all happen in finally, so early
     * returns do them too.
     */
    private final class JobThread extends Thread {
        @Override
        public final void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            JobConfig config = PrintJobController2.this.config;
            Context context = config.context.getApplicationContext();
            Port9100Socket socket = null;
            boolean completed = false;

            try {
                RefCountedWakeLock.getInstance(context).acquire();

                String address = config.address;
                // A missing address or a failed connection ends the job with state 7, sub-state 6.
                if (address == null) {
                    setStatus(7, 6);
                    return;
                }

                // openWithRetry gives up only when aborted, so a null socket here means the job
                // was cancelled during connection.
                socket = connect(PrintJobController2.this, address);
                if (socket == null) {
                    setStatus(7, 6);
                    return;
                }

                // Started only after the print socket is open, so stopStatusPolling runs only when
                // the socket is non-null.
                startStatusPolling(PrintJobController2.this, config.address);

                // On failure, tries to leave the printer without an open job. If no id was ever
                // learned, it sends EndJob with id 2, the same fixed id that sendStartJob puts in
                // StartJob. Otherwise it waits up to 5 s for StatusThread to cancel the job or see
                // it gone. The loop ends at once if StartJob was never sent.
                if (runJob(socket, config.reversePage, config.pageCount) != 0) {
                    IntervalTimer ival = new IntervalTimer(5000);
                    while (aborted) {
                        if (!started)
                            break;
                        if (!cancelled && (!tokenStates.get(jobToken) ||
                                tokenJobs.get(jobToken))) {
                            if (started && !tokenStates.get(jobToken)) {
                                StackLog.logVerbose("Send EndJob for cancel");
                                sendEndJob(socket, 2);
                                cancelled = true;
                                break;
                            } else if (ival.elapsedAndReset()) {
                                StackLog.logError("");
                                break;
                            }
                        } else {
                            break;
                        }
                        NetworkUtils2.sleepQuietly(100);
                    }
                } else {
                    completed = true;
                }
            } finally {
                if (socket != null) {
                    stopStatusPolling(PrintJobController2.this);
                    socket.close();
                }
                RefCountedWakeLock.getInstance(context).release();

                // Cancellation wins over completion. A completed job reports any pages the status
                // thread missed, then sets state 3.
                if (stopping) {
                    setStatus(5);
                } else if (completed) {
                    // Counts the padding page, because pages and config.pages are the same list.
                    // For example, 3 pages with duplex are padded to 4; 2 copies give 8
                    // impressions, which duplex halves to 4 sheets.
                    int totalPages = config.settings.copies * config.pages.size();
                    if (hasDuplexUnit()) {
                        totalPages /= 2;
                    }
                    synchronized (lock) {
                        while (printedCount < totalPages) {
                            listener.onPagePrinted(++printedCount);
                        }
                    }
                    setStatus(3);
                }

                // Cleared last so a new start cannot begin until this job has fully released
                // its resources.
                sessionActive.set(false);
            }
        }
    }

    /**
     * Duplex is treated as on for every duplexMode except 1 and 65535.
     */
    private boolean hasDuplexUnit() {
        return config.settings.duplexMode != 1 &&
                config.settings.duplexMode != 65535;
    }

    public PrintJobController2(JobConfig config) {
        super(config);
    }

    /**
     * Creates the inner thread bound to this controller and starts it at once.
     */
    public static void startStatusPolling(PrintJobController2 ctlr, String address) {
        StackLog.logVerbose("Start polling status");
        ctlr.statusThread = ctlr.new StatusThread(address);
        ctlr.statusThread.start();
    }

    /**
     * Only raises the flag and does not wait. The thread sees it after its current 100 ms sleep,
     * once any poll in progress has finished.
     */
    public static void stopStatusPolling(PrintJobController2 ctlr) {
        ctlr.statusThread.stopRequested = true;
        StackLog.logVerbose("Stop polling status");
    }

    /**
     * Returns an open socket, or null when openWithRetry stopped because of an abort.
     */
    public static Port9100Socket connect(PrintJobController2 ctlr, String address) {
        Port9100Socket socket = new Port9100Socket();
        if (ctlr.openWithRetry(socket, address) != 0) {
            socket = null;
        }
        return socket;
    }

    /**
     * Retries the open every 500 ms until it succeeds or the job is aborted. Result -1 reports
     * state 6 with sub-state 1 once per 60 s of failures; any other error reports state 7 with
     * sub-state 6 on each attempt.
     */
    private int openWithRetry(Transport transport, String address) {
        IntervalTimer timer = new IntervalTimer(60000);
        while (true) {
            int result = transport.open(address);
            if (result == 0) {
                return 0;
            }
            if (result == -1) {
                if (timer.elapsedAndReset()) {
                    setStatus(6, 1);
                }
            } else {
                setStatus(7, 6);
            }
            for (int k = 0; k < 5; k++) {
                if (aborted) {
                    return -1;
                }
                NetworkUtils2.sleepQuietly(100);
            }
        }
    }

    /**
     * Sends StartJob and blocks until the printer's job id is known. It returns that id, or -1 or
     * 0 on abort, write failure or session end. Bit 0 of flags is passed as 0 or 1, and bit 1 as 0
     * or 2.
     */
    private int sendStartJob(Port9100Socket socket, int flags, int hostEnvId, int applicationId) {
        String command;
        try {
            CLSSStartJobParam params = new CLSSStartJobParam();
            params.setServiceType(0);
            params.setHostEnvID(hostEnvId);
            params.setJobID(String.format(Locale.ENGLISH, "%1$08d", 2));
            params.setBidi("1");
            params.setKeyMisdetection(flags & 1);
            params.setForcepmdetection(flags & 2);
            params.setUuid(jobToken);
            params.setApplicationID(applicationId);
            command = commandMaker.getStartJob(params);
        } catch (CLSS_Exception x) {
            StackLog.logError("");
            return -1;
        }

        // Resends the whole command every 100 ms until a single write takes all of it. It stops on
        // a negative count or an abort.
        byte[] data = command.getBytes(TextCharsets.UTF8);
        while (true) {
            int nout = socket.write(data, 0, data.length);
            if (nout == data.length) {
                break;
            }
            if (nout < 0) {
                StackLog.logError("");
                return -1;
            }
            if (aborted) {
                return -1;
            }
            NetworkUtils2.sleepQuietly(100);
        }

        // Must be set before waiting: StatusThread skips polling while started is false, so
        // without it no job id would ever arrive.
        started = true;
        // Wait until the status thread reports the printer's job id
        synchronized (lock) {
            // Woken by the status thread when an id is known or the session ended, and by
            // cancel; the result is the id, or -1 or 0 if none came.
            while (!aborted && !ended && jobId.get() <= 0) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    StackLog.logError("");
                }
            }
        }
        return jobId.get();
    }

    @Override
    public final String getSupportCodeId() {
        return jobName;
    }

    @Override
    public final synchronized void setStatus(int state, int subState) {
        // Read before any remapping, so a call that leaves the stored pair unchanged does not
        // notify the listener.
        int oldState = getStatus();
        int oldSubState = getDetails();

        // While stopping, states 1, 3, 5, 6 and 7 become 5 and all others become 4
        state: {
            if (stopping) {
                switch (state) {
                    case 1:
                    case 3:
                    case 5:
                    case 6:
                    case 7:
                        state = 5;
                        break state;
                }
                state = 4;
                break state;
            }
            break state;
        }

        if (stopping)
            subState = 0;

        super.setStatus(state, subState);

        if (listener != null) {
            if (state != oldState || subState != oldSubState)
                listener.onStatusChanged(state);
        }
    }

    @Override
    public final int start(@NonNull PrintListener listener) {
        if (!sessionActive.compareAndSet(false, true)) {
            return -1;
        }

        pages = config.pages;

        // A job that cannot start gives the run-once flag back, so the next job may run.
        if (getStatus() != 1) {
            sessionActive.set(false);
            return -1;
        }

        this.listener = listener;
        new JobThread().start();

        return 0;
    }

    @Override
    public final int cancel() {
        stopping = true;
        aborted = true;
        synchronized (lock) {
            lock.notify();
        }
        return 0;
    }

    /**
     * Returns 0 when the printer finished the job and the status is not 7, and -1 otherwise.
     * Failures before the send loops reach the error path below, which marks the job failed and
     * aborted.
     */
    private int runJob(Port9100Socket socket, boolean reverseOrder, int pageCount) {
        try {
            JobConfig config = PrintJobController2.this.config;

            // New token each run, so status for an earlier job cannot be mistaken for this one.
            this.jobToken = UUID.randomUUID().toString();
            tokenStates.put(jobToken, false);

            jobId.set(-1);

            // Blocks until StatusThread supplies the id, so every later command carries the
            // printer's real job id.
            int id = sendStartJob(socket, config.jobKind, config.hostEnvId, config.applicationId);
            checkenough:
            {
                // No usable id: break out to the error path without sending anything else.
                if (id <= 0) {
                    StackLog.logError("");
                    break checkenough;
                }
                if (aborted)
                    return -1;

                setStatus(2);

                manualTray = false;
                int tray = CLSSUtility.getTray(config.getPrintSettings());
                // Trays 1 to 3 count as manual. That changes whether job configuration is sent and
                // which page configuration sendPageConfig sends.
                if (tray == 1 || tray == 2 || tray == 3) {
                    manualTray = true;
                }

                boolean dateTime = false;
                // Manual trays 1 to 3 with jobConfigFlag set need job configuration even when no
                // date and time is sent.
                if (manualTray && config.jobConfigFlag != 0) {
                    dateTime = true;
                }

                // Command 3 is job configuration; command 4, the print settings, is sent for every
                // job.
                if (config.useJobConfiguration || dateTime) {
                    sendCommand(socket, 3, id);
                    if (aborted)
                        return -1;
                }

                sendCommand(socket, 4, id);
                if (aborted)
                    return -1;

                // An odd page count with duplex gets one blank page, so 5 pages become 6. It is
                // prepended for reverseOrder and appended otherwise; either way it is the first
                // page sent in each copy, because the loops below run in opposite directions.
                if ((pageCount % 2 == 1) && hasDuplexUnit()) {
                    if (reverseOrder) {
                        pages.add(0, new PageItem(NO_URI));
                    } else {
                        pages.add(new PageItem(NO_URI));
                    }
                    ++pageCount;
                }

                // Runs copies times, with k going from copies-1 down to 0. k is 0 only on the last
                // copy, which the multiPageFeed arguments use.
                for (int k = config.settings.copies; k-- > 0;) {
                    if (reverseOrder) {
                        // Sends pages from first to last. It may start before every page is in the
                        // list: it waits for entry j to appear and sends a heartbeat after each 10
                        // s wait.
                        for (int j = 0; j < pageCount; ++j) {
                            if (aborted)
                                return -1;

                            synchronized (pageLock) {
                                while (pages.size() < (j + 1) && !aborted) {
                                    try {
                                        pageLock.wait(10000);
                                        socket.write(keepAliveBytes, 0, keepAliveBytes.length);
                                    } catch (InterruptedException ignore) {
                                        StackLog.logError("");
                                    }
                                }
                            }
                            if (aborted)
                                return -1;

                            // Each page may still be being prepared, so it checks the ready flag
                            // every 200 ms and stops if aborted.
                            while (!((PageItem)pages.get(j)).ready.get()) {
                                StackLog.logVerbose("Waiting for a file to be ready");
                                NetworkUtils2.sleepQuietly(200);
                                if (aborted)
                                    return -1;
                            }

                            // multiPageFeed is false only for the very last page sent: the final
                            // index on the last copy.
                            sendPageConfig(socket, id, k != 0 || j != (pageCount - 1));
                            sendPage(socket, id, (PageItem) pages.get(j));
                            if (aborted)
                                return -1;
                        }
                    } else {
                        // Sends pages from last to first. This branch does not wait for the list
                        // to grow, so every index below pageCount must already exist.
                        for (int j = pageCount - 1; j >= 0; --j) {
                            if (aborted)
                                return -1;

                            while (!((PageItem)pages.get(j)).ready.get()) {
                                StackLog.logVerbose("Waiting for a file to be ready");
                                NetworkUtils2.sleepQuietly(200);
                                if (aborted)
                                    return -1;
                            }

                            // Here the last page sent is index 0 on the last copy. With 2 copies
                            // of 3 pages, only the sixth send passes false.
                            sendPageConfig(socket, id, k != 0 || j != 0);
                            sendPage(socket, id, (PageItem) pages.get(j));
                            if (aborted)
                                return -1;
                        }
                    }
                }

                // After EndJob, waits until StatusThread sees the job gone. A heartbeat goes out
                // every 15 s, and an abort ends the wait with -1.
                sendEndJob(socket, id);

                IntervalTimer timer = new IntervalTimer(15000);
                while (!aborted) {
                    if (!tokenJobs.get(jobToken)) {
                        started = false;
                        return getStatus() != 7 ? 0 : -1;
                    }
                    if (timer.elapsedAndReset()) {
                        StackLog.logVerbose("Send heartbeat");
                        if (socket.write(keepAliveBytes, 0, keepAliveBytes.length) !=
                                keepAliveBytes.length) {
                            StackLog.logError("");
                        }
                    }
                    NetworkUtils2.sleepQuietly(200);
                }

                return -1;
            }
        } catch (CLSS_Exception ex) {
            StackLog.logError("");
        }

        // Keeps an existing sub-state 5, set for printer detail 7, instead of replacing it with 6.
        if (getDetails() != 5)
            setStatus(7, 6);
        aborted = true;
        return -1;
    }

    /**
     * Read and write block size for page data.
     */
    private static final int PAGE_BLOCK_SIZE = 4096;

    /**
     * Sends one page as a SendData header with the exact byte count, followed by the bytes. Any
     * open or send failure sets state 7 with sub-state 6 and aborts the job.
     */
    private void sendPage(Port9100Socket socket, int jobId, PageItem page) {
        InputStream in = null;
        CipherInputStream cin = null;

        boolean doEndJob = false;
        int bytesLeft;
        try {
            if (page.uri == NO_URI) {
                // The padding page is a 100x100 opaque white ARGB bitmap sent as raw pixels. Its
                // size is height times row bytes, for example 40,000 bytes when rows are 400
                // bytes.
                Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.argb(255, 255, 255, 255));
                ByteBuffer buffer = ByteBuffer.allocate(bitmap.getHeight() * bitmap.getRowBytes());
                bitmap.copyPixelsToBuffer(buffer);
                in = new ByteArrayInputStream(buffer.array());
                bytesLeft = in.available();
            } else {
                Context context = config.context;
                ContentResolver resolver = context.getContentResolver();
                in = resolver.openInputStream(page.uri);
                if (in == null) {
                    StackLog.logError("");
                    throw new Exception("");
                }
                // The decrypted size is not known in advance, so the decrypted stream is read once
                // to the end just to count bytes. Then both streams are opened again so sending
                // starts from the beginning.
                if (page.isEncrypted()) {
                    cin = page.decryptor.openCipherStream();
                    if (cin == null) {
                        StackLog.logError("");
                        throw new Exception("");
                    }
                    bytesLeft = 0;
                    while (cin.read() >= 0) ++bytesLeft;
                    cin.close();
                    in.close();
                    in = resolver.openInputStream(page.uri);
                    if (in == null) {
                        StackLog.logError("");
                        throw new Exception("");
                    }
                    cin = page.decryptor.openCipherStream();
                    if (cin == null) {
                        StackLog.logError("");
                        throw new Exception("");
                    }
                } else {
                    // For plain content, the byte count sent in the header is whatever available()
                    // reports.
                    bytesLeft = in.available();
                }
            }
        } catch (Exception e) {
            StackLog.logError(e.toString());
            if (cin != null) {
                try {
                    cin.close();
                } catch (IOException iox) {
                    StackLog.logError(iox.toString());
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException iox) {
                    StackLog.logError(iox.toString());
                }
            }
            // Open failures set the error state and abort the job, since this page cannot be sent.
            setStatus(7, 6);
            aborted = true;
            return;
        }

        try {
            // The header must go out first, because it announces bytesLeft bytes to the printer.
            if (!sendData(socket, jobId, bytesLeft, config.contentType)) {
                StackLog.logError("");
                throw new Exception();
            }

            IntervalTimer timer = new IntervalTimer(1000);
            byte[] buffer = new byte[PAGE_BLOCK_SIZE];
            while (!aborted) {
                // After each second of sending, pauses 200 ms.
                if (timer.elapsedAndReset()) {
                    NetworkUtils2.sleepQuietly(200);
                }

                int nread;
                if (cin == null) {
                    nread = in.read(buffer);
                } else {
                    nread = cin.read(buffer);
                }

                // End of stream is normal completion: return, and finally closes the streams.
                if (nread <= 0) {
                    return;
                }

                int nout = 0;
                // Repeats until every byte read is written, because write may accept fewer bytes
                // than offered.
                do {
                    int nwritten = socket.write(buffer, nout, nread - nout);
                    if (nwritten < 0) {
                        StackLog.logError("");
                        throw new Exception();
                    }
                    nout += nwritten;
                } while (nout < nread);
            }
            // Reached only when aborted mid-page. The flag makes the catch skip the error status,
            // so the status that caused the abort stays.
            doEndJob = true;
            throw new Exception();
        } catch (Exception e) {
            if (!doEndJob) {
                setStatus(7, 6);
            }
            aborted = true;
        } finally {
            try {
                in.close();
                if (cin != null)
                    cin.close();
            } catch (IOException iox) {
                StackLog.logError(iox.toString());
            }
        }
    }

    /**
     * Set in each runJob from the tray; sendPageConfig uses it to choose which fields to send.
     */
    public boolean manualTray;

    /**
     * Builds and writes one command selected by commandId: 1 mode shift, 2 end job, 3 job
     * configuration, 4 print settings. Any other id throws CLSS_Exception, and only a negative
     * write count is treated as failure.
     */
    private void sendCommand(Port9100Socket socket, int commandId, int jobId) throws CLSS_Exception {
        JobConfig config = PrintJobController2.this.config;

        String cmd;
        switch (commandId) {
            case 1: {
                CLSSModeShiftParam params = new CLSSModeShiftParam();
                params.setServiceType(0);
                params.setIjMode("1");
                params.setJobID(String.format(Locale.ENGLISH, "%1$08d", jobId));
                cmd = commandMaker.getModeShift(params);
                break;
            }
            case 2: {
                CLSSEndJobParam params = new CLSSEndJobParam();
                params.setJobID(String.format(Locale.ENGLISH, "%1$08d", jobId));
                params.setServiceType(0);
                cmd = commandMaker.getEndJob(params);
                break;
            }
            case 3: {
                String dateTimeStr = null;
                // A date and time is sent only with useJobConfiguration. Otherwise it stays null,
                // for example when only a manual tray made job configuration necessary.
                if (config.useJobConfiguration) {
                    Date d = new Date();
                    DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss",
                            Locale.ENGLISH);
                    dateTimeStr = dateFormat.format(d);
                }

                int deviceSideGuide = 0;
                int mediaDetect = 0;

                // Tray 1 uses side guide 2; trays 2 and 3 use side guide 3, and media detect 2
                // only when mediaDetectEnabled is set.
                int tray = CLSSUtility.getTray(config.getPrintSettings());
                if (tray == 1) {
                    deviceSideGuide = 2;
                } else if (tray == 2 || tray == 3) {
                    if (config.mediaDetectEnabled) {
                        mediaDetect = 2;
                    }
                    deviceSideGuide = 3;
                }

                CLSSSetJobConfigurationParam params = new CLSSSetJobConfigurationParam();
                params.setjobID(String.format(Locale.ENGLISH, "%1$08d", jobId));
                params.setDateTime(dateTimeStr);
                params.setDeviceSideGuide(deviceSideGuide);
                params.setMediaDetec(mediaDetect);

                cmd = commandMaker.getSetJobConfiguration(params, config.commandOption);
                break;
            }
            case 4: {
                CLSSSetConfigurationParam params = new CLSSSetConfigurationParam();
                params.setJobID(String.format(Locale.ENGLISH, "%1$08d", jobId));
                params.setServiceType(0);
                params.setPrintSettings(config.getPrintSettings());

                cmd = commandMaker.getSetConfiguration(params, 1, config.commandOption);
                break;
            }
            default:
                throw new CLSS_Exception();
        }

        byte[] data = cmd.getBytes(TextCharsets.UTF8);
        int nout = socket.write(data, 0, data.length);
        if (nout < 0) {
            StackLog.logError("");
            throw new CLSS_Exception();
        }
    }

    /**
     * Writes the SendData header announcing dataSize bytes. The format is 2 only when dataFormat
     * is 2, and 3 for every other value. It returns false on a write error or an abort.
     */
    private boolean sendData(Port9100Socket socket, int jobId, int dataSize, int dataFormat) {
        try {
            CLSSSendDataParam params = new CLSSSendDataParam();
            params.setDataSize(dataSize);
            params.setJobID(String.format(Locale.ENGLISH, "%1$08d", jobId));
            params.setFormat(dataFormat == 2 ? 2 : 3);

            byte[] sendData = commandMaker.getSendData(params).getBytes(TextCharsets.UTF8);
            int nout = 0;
            do {
                int nwritten = socket.write(sendData, nout, sendData.length - nout);
                if (nwritten < 0) {
                    StackLog.logError("");
                    throw new Exception();
                }
                if (aborted)
                    throw new Exception();
                nout += nwritten;
            } while (nout < sendData.length);
            return true;
        } catch (Exception x) {
            StackLog.logError(x.toString());
        }
        return false;
    }

    /**
     * Errors do not propagate: any failure, including a null encoding, sets state 7 with sub-state
     * 6 and aborts, through the success flag in finally.
     */
    private void sendEndJob(Port9100Socket socket, int jobId) {
        boolean success = false;
        try {
            CLSSEndJobParam params = new CLSSEndJobParam();
            params.setJobID(String.format(Locale.ENGLISH, "%1$08d", jobId));
            params.setServiceType(0);

            byte[] sendData = NetworkUtils2.toUtf8Bytes(commandMaker.getEndJob(params));
            if (sendData == null)
                throw new Exception();

            int nout = 0;
            while (nout < sendData.length) {
                int nwritten = socket.write(sendData, nout, sendData.length - nout);
                if (nwritten < 0) {
                    StackLog.logError("");
                    throw new Exception();
                }
                nout += nwritten;
            }
            success = true;
        } catch (Exception x) {

        } finally {
            if (!success) {
                setStatus(7, 6);
                aborted = true;
            }
        }
    }

    /**
     * Sends page configuration only when a field is non-zero. nextPage is sent for automatic trays
     * when more pages follow, and preparation for manual trays. For example, on an automatic tray
     * with config.nextPage 1, every page but the last gets nextPage 1 and the last gets nothing.
     */
    private void sendPageConfig(Port9100Socket socket, int jobId, boolean multiPageFeed) throws CLSS_Exception {
        JobConfig config = PrintJobController2.this.config;

        int nextPage = (!manualTray && multiPageFeed)
                ? config.nextPage : 0;
        int preparation = manualTray
                ? config.preparation : 0;

        if (nextPage != 0 || preparation != 0) {
            CLSSSetPageConfigurationParam params = new CLSSSetPageConfigurationParam();
            params.setjobID(String.format(Locale.ENGLISH, "%1$08d", jobId));
            params.setNextPage(nextPage);
            params.setPreraration(preparation);

            byte[] cmdBytes = commandMaker.getSetPageConfiguration(params).getBytes(TextCharsets.UTF8);
            if (socket.write(cmdBytes, 0, cmdBytes.length) < 0) {
                StackLog.logError("");
                throw new CLSS_Exception();
            }
        }
    }
}
