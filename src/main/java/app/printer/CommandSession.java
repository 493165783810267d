/*
 * Sends one CLSS capability or configuration query over a printer transport and waits for the
 * reply that belongs to it. A caller opens the session to an address, calls requestCapability with
 * one target code, and then closes the session. requestCapability builds the command text and
 * writes it as UTF-8, then readResponse polls the transport while matchResponseType checks that
 * the reply's operation and service type map back to the requested target. The reply text is kept
 * in the response field for that target, so one session can be reopened and queried for several
 * targets in turn. Failures come back as negative codes, but misuse such as an unopened session or
 * an unknown target throws.
 */
package app.printer;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;

import app.dalratia.AndroidTransport;
import app.dalratia.BjnpConnection;
import app.dalratia.Transport;
import device.util.IntervalTimer;
import device.util.NetworkUtils2;
import device.util.StackLog;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSMakeCommand;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSResponseCommon;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSS_Exception;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSResponseInfo;
import jp.co.fenrovex.bsd.ad.sdk.core.network.ChmpSocket;

public final class CommandSession {
    /**
     * Target codes are distinct single bits, and each switch takes exactly one of them per call; a
     * combined value such as 3 reaches the default branch and throws.
     */
    static final int TGT_Capability_Device = 2;
    static final int TGT_Capability_EIS = 4;
    static final int TGT_Configuration_Device = 16;
    static final int TGT_Capability_Printer = 1;
    static final int TGT_Configuration_Printer = 8;

    /**
     * Either 0 or 1, as the constructor checks; 1 makes open use the Android transport whatever
     * transportKind is.
     */
    public final int connectionKind;
    /**
     * Checked only when connectionKind is 0, where it must be 0 (BjnpConnection) or 2
     * (ChmpSocket).
     */
    public final int transportKind;

    /**
     * open replaces this with a new transport unless one is already open; close leaves the
     * reference set, so requestCapability relies on the opened flag to detect a closed session.
     */
    @Nullable
    public Transport channel;
    public boolean opened;

    @Nullable
    public CLSSMakeCommand commandBuilder;

    /**
     * Each response field is set only by a successful requestCapability for its own target;
     * otherwise it keeps its previous value, which is null before the first success.
     */
    @Nullable
    public String printCapResponse;
    @Nullable
    public String printConfigResponse;
    @Nullable
    public String deviceCapResponse;
    @Nullable
    public String deviceConfigResponse;
    @Nullable
    public String eisCapResponse;

    /**
     * Example: (0, 2) and (0, 0) are accepted, (0, 1) throws, (1, any value) is accepted, and any
     * other connectMode throws.
     */
    public CommandSession(int connectMode, int transportKind) {
        if (connectMode == 0) {
            if (transportKind != 2 && transportKind != 0)
                throw new IllegalArgumentException();
        } else if (connectMode != 1) {
            throw new IllegalArgumentException();
        }
        this.connectionKind = connectMode;
        this.transportKind = transportKind;
    }

    /**
     * Opens the transport, retrying until the timeout elapses.
     */
    public final int open(@Nullable final Context context, @NonNull final String address) {
        // Returns at once while a transport is open, so a second open to a different address keeps
        // the first connection.
        if (this.opened)
            return 0;

        if (this.connectionKind == 1)
            this.channel = new AndroidTransport(context);
        else if (transportKind == 2) {
            this.channel = new ChmpSocket(0);
        } else {
            this.channel = new BjnpConnection();
        }

        // Attempts repeat, with a sleepQuietly pause between them, until the timer built from 6000
        // reports that it has elapsed; open then logs and returns -1 with opened still false.
        final IntervalTimer timer = new IntervalTimer(6000);
        while (!timer.elapsedAndReset()) {
            // A zero from the transport's open counts as success, and only then is opened set.
            if (this.channel.open(address) == 0) {
                opened = true;
                return 0;
            }
            StackLog.logDebug("opening socket......");
            NetworkUtils2.sleepQuietly(200);
        }

        StackLog.logError("time is over...... could not open socket.");
        return -1;
    }

    /**
     * Does nothing if open never created a transport; otherwise it closes the transport and clears
     * opened, so the next open builds a new one.
     */
    public final void close() {
        if (channel != null) {
            channel.close();
            opened = false;
        }
    }

    /**
     * Appends the command text for one target and returns 0, or returns -2 if the command builder
     * throws; an unknown target throws IllegalArgumentException instead. The printer and device
     * targets pass 0 and 1 to the builder, and EIS passes 10.
     */
    private int buildCommand(final int reqCap, @NonNull final StringBuffer command) {
        String cmd;

        try {
            commandBuilder = new CLSSMakeCommand();
            switch (reqCap) {
                case TGT_Capability_Printer:
                    cmd = commandBuilder.getGetCapability(0);
                    break;
                case TGT_Capability_Device:
                    cmd = commandBuilder.getGetCapability(1);
                    break;
                case TGT_Capability_EIS:
                    cmd = commandBuilder.getGetCapability(10);
                    StackLog.logVerbose("eis getCommand : " + cmd);
                    break;
                case TGT_Configuration_Printer:
                    cmd = commandBuilder.getGetConfigration(0);
                    break;
                case TGT_Configuration_Device:
                    cmd = commandBuilder.getGetConfigration(1);
                    break;
                default:
                    throw new IllegalArgumentException("invalid target bit was specified.");
            }
            // A null command becomes empty; requestCapability then sends nothing but still waits
            // for a reply.
            if (cmd == null) {
                cmd = "";
            }
            command.append(cmd);
        } catch (CLSS_Exception ex) {
            StackLog.logError("failed to create command: " + ex.toString());
            return -2;
        }

        return 0;
    }

    /**
     * Throws if the session is not open. Returns 0 and stores the reply on success; otherwise it
     * returns the buildCommand code, -2 when the transport writes fewer bytes than the command
     * holds, or the readResponse code.
     */
    public final int requestCapability(final int reqCap) {
        if (!opened || channel == null) {
            throw new IllegalStateException("should open socket!");
        }
        StringBuffer command = new StringBuffer();
        StringBuffer response = new StringBuffer();
        final int rc = buildCommand(reqCap, command);
        if (rc != 0) {
            return rc;
        }

        int writeResult = 0;
        final Transport channel = this.channel;
        final String originUpdString = command.toString();

        if (originUpdString.equals("")) {
            StackLog.logDebug("no need to send command");
        } else {
            final byte[] arr = NetworkUtils2.toUtf8Bytes(originUpdString);
            // A short write counts as failure, and the remaining bytes are not resent.
            if (channel.write(arr, 0, arr.length) < arr.length) {
                StackLog.logError("failed to write the entire command......");

                writeResult = -2;
            }
        }

        if (writeResult != 0)
            return -2;

        final int retcode = readResponse(channel, response, reqCap);
        if (retcode != 0)
            return retcode;

        // This point is reached only with a zero code, so a failed read never overwrites a
        // response stored earlier.
        switch (reqCap) {
            case TGT_Capability_Printer: {
                printCapResponse = response.toString();
            }
            break;
            case TGT_Capability_Device: {
                deviceCapResponse = response.toString();
            }
            break;
            case TGT_Capability_EIS: {
                eisCapResponse = response.toString();
            }
            break;
            case TGT_Configuration_Printer: {
                printConfigResponse = response.toString();
            }
            break;
            case TGT_Configuration_Device: {
                deviceConfigResponse = response.toString();
            }
            break;
            default:
                throw new IllegalArgumentException("unsupported type of capability!");
        }

        return retcode;
    }

    /**
     * Polls until the 3000 timer expires and returns 0, with the reply appended, once a decoded
     * chunk matches reqCap. A chunk that does not match is dropped and polling goes on. On timeout
     * it returns the code of the last checked chunk: -3 if no chunk was decoded, -2 for an
     * unrecognised or unparseable reply, or -4 for a reply meant for another target.
     */
    public static int readResponse(@NonNull Transport connection, @NonNull StringBuffer response, int reqCap) {
        IntervalTimer timer = new IntervalTimer(3000);
        int result = -3;
        while(!timer.isExpired()) {
            byte[] bs = connection.read();

            // A null read is skipped, and the loop polls again with no pause.
            if (bs == null) {
                StackLog.logInfo("read response was null......");
                continue;
            }
            try {
                // Each chunk is decoded and checked by itself, without being joined to earlier
                // chunks.
                String str = new String(bs, 0, bs.length, "UTF-8");
                result = matchResponseType(str, reqCap);

                if (result == 0) {
                    response.append(str);
                    return result;
                }
            } catch (UnsupportedEncodingException e) {
                StackLog.logError("failed to parse..." + e.toString());
            }
        }

        StackLog.logError("time is over...");
        return result;
    }
    /**
     * Operation 1 or 2 maps to a capability target and operation 3 or 4 to a configuration target.
     * Service type 0 means printer and 1 means device, and 10 means EIS for capabilities only.
     * Example: operation 4 with service 1 gives TGT_Configuration_Device (16), so the result is 0
     * if reqCap is 16 and -4 otherwise. Unknown pairs and parse failures give -2.
     */
    public static int matchResponseType(@NonNull String data, int reqCap) {
        try {
            CLSSResponseInfo response = new CLSSResponseCommon(data);
            final int opID = response.operationID;
            final int servType = response.serviceType;
            int resultType;
            if ((opID == 1 || opID == 2) && servType == 0) {
                resultType = TGT_Capability_Printer;
            } else if ((opID == 1 || opID == 2) && servType == 1) {
                resultType = TGT_Capability_Device;
            } else if ((opID == 1 || opID == 2) && servType == 10) {
                resultType = TGT_Capability_EIS;
            } else if ((opID == 3 || opID == 4) && servType == 0) {
                resultType = TGT_Configuration_Printer;
            } else if ((opID == 3 || opID == 4) && servType == 1) {
                resultType = TGT_Configuration_Device;
            } else {
                StackLog.logDebug("[other response] operation: " + opID + ", service: " + servType);
                return -2;
            }
            if (reqCap != resultType) {
                StackLog.logError("mismatch request and response...");
                return -4;
            }
            else return 0;
        } catch (CLSS_Exception ex) {
            StackLog.logError(ex.toString());
            return -2;
        }
    }
}
