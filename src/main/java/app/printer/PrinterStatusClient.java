/*
 * Talks to a printer over a Transport chosen by the interface type and protocol given at
 * construction. It builds CLSS command XML, writes it as UTF-8 bytes, reads one reply and parses
 * it. A caller creates the transport with createTransport, opens it with openWithRetry, then calls
 * requestStatus, sendPowerOff or sendResumeError on that same transport; toPrinterStatus turns a
 * parsed status reply into a DeviceStatus. Each command method turns a CLSS_Exception, a short
 * write or a null read into null or RESULT_FAILED, and logs the reply XML at debug level. The
 * public fields set here are read again later, so they decide both which transport is built and
 * whether a status request is written.
 */
package app.printer;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Locale;

import app.dalratia.AndroidTransport;
import app.dalratia.BjnpConnection;
import app.dalratia.Transport;
import printer.charset.TextCharsets;
import device.util.IntervalTimer;
import device.util.StackLog;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSMakeCommand;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSResponseCommon;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSStatusResponsePrint;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSS_Exception;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSBatteryInfo;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSGetStatusParam;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSInkInfo;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSResponseInfo;
import jp.co.fenrovex.bsd.ad.sdk.core.network.ChmpSocket;

/**
 * プリンタステータス取得クライアント
 */
public final class PrinterStatusClient {

    /** openを再試行し続ける時間 */
    private static final int RECONNECTION_INTERVAL_MS = 2000;

    /** 命令成功の戻り値 */
    private static final int RESULT_SUCCESS = 0;

    /** 命令失敗の戻り値 */
    private static final int RESULT_FAILED = -1;

    /** アプリケーションコンテキスト */
    public Context context;

    /** 接続種別 */
    public int interfaceType;

    /** IPアドレス */
    public String ipAddress;

    /** プロトコル */
    public int protocol;

    /**
     * コンストラクタ
     * @param context アプリケーションコンテキスト
     * @param interfaceType 接続種別
     * @param ipAddress IPアドレス
     * @param protocol プロトコル
     */
    public PrinterStatusClient(Context context, int interfaceType, String ipAddress, int protocol) {
        // Only ipAddress is checked for null; context is stored as given and is used only when
        // interface type 1 builds an AndroidTransport.
        if (ipAddress == null) {
            throw new IllegalArgumentException("ipAddress cannot be null");
        }
        // The accepted interface types are 0 and 1, the same two values createTransport handles.
        switch (interfaceType) {
            case 0:
            case 1:
                break;
            default:
                throw new IllegalArgumentException("invalid interface type");
        }
        // The accepted protocols are 0 and 2, the two cases createTransport handles for interface
        // type 0; with interface type 1 the protocol is validated but plays no part in building
        // the transport.
        switch (protocol) {
            case 0:
            case 2:
                break;
            default:
                throw new IllegalArgumentException("invalid protocol");
        }
        this.context = context;
        this.interfaceType = interfaceType;
        this.ipAddress = ipAddress;
        this.protocol = protocol;
    }

    /**
     * トランスポートを生成する
     * @return トランスポート
     */
    public final Transport createTransport() {
        // 接続種別 0: プロトコル 0 は BjnpConnection、2 は ChmpSocket / 接続種別 1: AndroidTransport
        Transport transport = null;
        // The fields are public and can be changed after construction, so values the constructor
        // would have rejected reach these default branches and raise IllegalStateException instead
        // of returning null.
        switch (this.interfaceType) {
            case 0:
                switch (this.protocol) {
                    case 0:
                        transport = new BjnpConnection();
                        break;
                    case 2:
                        transport = new ChmpSocket(0);
                        break;
                    default:
                        throw new IllegalStateException();
                }
                break;
            case 1:
                transport = new AndroidTransport(this.context);
                break;
            default:
                throw new IllegalStateException();
        }

        return transport;
    }

    /**
     * 通信が開くまでリトライする
     * @param transport トランスポート
     * @param ipAddress IPアドレス
     * @return 通信結果
     */
    public static int openWithRetry(Transport transport, String ipAddress) {
        int openResult;
        IntervalTimer it = new IntervalTimer(RECONNECTION_INTERVAL_MS);
        do{
            openResult = transport.open(ipAddress);
            // Only -1 counts as a failed open; any other result ends the loop at once and is
            // returned unchanged.
            if (openResult != -1) {
                break;
            }

            // Checked only after a failed attempt, so at least one open is always made and -1 is
            // returned once the timer reports expiry.
            if (it.isExpired()) {
                break;
            }
        } while (true);
        return openResult;
    }

    /**
     * デバイスにステータスを要求する
     * @param transport トランスポート
     * @return デバイスのステータス
     */
    public final CLSSStatusResponsePrint requestStatus(Transport transport) {
        // 接続種別 1 では要求を送らず応答だけを読む
        if (this.interfaceType != 1) {
            // Interface types other than 1 first write a GetStatus request; the reply is then read
            // and parsed the same way for every type.
            CLSSMakeCommand request = new CLSSMakeCommand();
            byte[] requestBytes = null;
            try {
                CLSSGetStatusParam param = new CLSSGetStatusParam();
                param.setServiceType(0);
                // The job id is the number 2 zero-padded to eight digits, giving "00000002";
                // Locale.ENGLISH keeps the digits ASCII whatever the device locale.
                String jobId = String.format(Locale.ENGLISH, "%1$08d", Integer.valueOf(2));
                param.setJobID(jobId);
                final String requestXml = request.getGetStatus(param);
                requestBytes = requestXml.getBytes(TextCharsets.UTF8);
            } catch (CLSS_Exception clss_ex) {
                return null;
            }

            // A write that reports fewer bytes than the request length ends the call with null
            // before any read is attempted.
            final int ret = transport.write(requestBytes, 0, requestBytes.length);
            if (ret != requestBytes.length) {
                return null;
            }
        }

        // Exactly one read is made and its whole buffer is decoded as UTF-8; a null buffer is
        // logged with an empty message and reported as null.
        final byte[] responceBytes = transport.read();
        if (responceBytes == null) {
            StackLog.logError("");
            return null;
        }
        final String responseXml = new String(responceBytes, 0, responceBytes.length, TextCharsets.UTF8);
        StackLog.logDebug("getStatusResponseXml = " + responseXml);

        CLSSStatusResponsePrint responceInfo;
        try {
            // A reply the parser rejects with CLSS_Exception also yields null, so callers see the
            // same null for write, read and parse failures.
            responceInfo = new CLSSStatusResponsePrint(responseXml, 1);
        } catch (CLSS_Exception clss_ex) {
            return null;
        }

        return responceInfo;
    }

    /**
     * 電源OFF命令を送り、結果を取得する。
     * @param transport トランスポート
     * @return 結果
     */
    public static int sendPowerOff(Transport transport) {
        // Unlike requestStatus, this is static and always writes its request, so it does not
        // depend on the interface type.
        CLSSMakeCommand request = new CLSSMakeCommand();
        byte[] requestBytes;
        try {
            final String requestXml = request.getPowerOff();
            requestBytes = requestXml.getBytes(TextCharsets.UTF8);
        } catch (CLSS_Exception clss_ex) {
            return RESULT_FAILED;
        }

        final int success = transport.write(requestBytes, 0, requestBytes.length);
        if (success != requestBytes.length) {
            return RESULT_FAILED;
        }

        // A single read supplies the reply; null is logged and mapped to RESULT_FAILED.
        final byte[] responseBytes = transport.read();
        if (responseBytes == null) {
            StackLog.logError("");
            return RESULT_FAILED;
        }

        final String responseXml = new String(responseBytes, 0, responseBytes.length, TextCharsets.UTF8);
        StackLog.logDebug("powerOffResponseXml = " + responseXml);
        CLSSResponseInfo responseCommon;
        try {
            responseCommon = new CLSSResponseCommon(responseXml);
        } catch(CLSS_Exception cls_ex) {
            return RESULT_FAILED;
        }

        // Only a parsed response field equal to 1 counts as success; any other value is treated
        // like a failed write, read or parse and returns -1.
        if (responseCommon.response != 1) {
            return RESULT_FAILED;
        }
        return RESULT_SUCCESS;
    }

    /**
     * エラーを解消する命令を送り、結果を取得する。
     * @param transport トランスポート
     * @return 結果
     */
    public static int sendResumeError(Transport transport) {
        // Follows the same build, write, read and parse steps and the same success rule as
        // sendPowerOff, differing only in the command XML and the log label.
        CLSSMakeCommand request = new CLSSMakeCommand();
        byte[] requestBytes;
        try {
            final String requestXml = request.getResumeError();
            requestBytes = requestXml.getBytes(TextCharsets.UTF8);
        } catch (CLSS_Exception clss_ex) {
            return RESULT_FAILED;
        }

        final int success = transport.write(requestBytes, 0, requestBytes.length);
        if (success != requestBytes.length) {
            return RESULT_FAILED;
        }

        final byte[] responseBytes = transport.read();
        if (responseBytes == null) {
            StackLog.logError("");
            return RESULT_FAILED;
        }

        final String responseXml = new String(responseBytes, 0, responseBytes.length, TextCharsets.UTF8);
        StackLog.logDebug("resumeErrorResponseXml = " + responseXml);
        CLSSResponseInfo responseCommon;
        try {
            responseCommon = new CLSSResponseCommon(responseXml);
        } catch (CLSS_Exception cls_ex) {
            return RESULT_FAILED;
        }

        if (responseCommon.response != 1) {
            return RESULT_FAILED;
        }
        return RESULT_SUCCESS;
    }

    /**
     * CLSSStatusResponsePrintからDeviceStatusに変換する
     * @param statusResponce ステータス
     * @return ステータス
     */
    public static DeviceStatus toPrinterStatus(@NonNull CLSSStatusResponsePrint statusResponce) {
        // status selects the DeviceStatus, detail refines it only when status is 3 or 4, and
        // supportCode is passed only to the five-argument DeviceStatus results.
        final int status = statusResponce.status;
        final int detail = statusResponce.statusDetail;
        final String supportCode = statusResponce.support_codeID;

        StackLog.logVerbose("status = " + status + ", detail = " + detail);

        // インクステータスを表示
        CLSSInkInfo[] inkInfo = statusResponce.CLSSInkInfoFactry();
        // Ink and battery data are only logged here, then handed unchanged, possibly null, to
        // whichever DeviceStatus is returned below.
        if (inkInfo == null) {
            StackLog.logVerbose("inkInfos = null");
        } else {
            StackLog.logVerbose("size = " + inkInfo.length);
            for (int i = 0; i < inkInfo.length; i++) {
                // Logging stops at the first entry whose model is empty, so entries after it are
                // not printed.
                if ("".equals(inkInfo[i].model) == true) {
                    break;
                }
                StackLog.logVerbose("model = " + inkInfo[i].model
                    + ",color = " + inkInfo[i].color
                    + "\ninkstatus = " + inkInfo[i].inkstatus
                    + ",level = " + inkInfo[i].level
                    + ",order = " + inkInfo[i].order);
            }
        }

        // バッテリーステータスを表示
        CLSSBatteryInfo batteryInfo = statusResponce.CLSSBatteryInfoFactory();
        if (batteryInfo == null) {
            StackLog.logVerbose("batteryInfo = null");
        } else {
            StackLog.logVerbose("level = " + batteryInfo.level);
            // The battery status array is checked separately because it can be null even when the
            // battery info itself is present.
            if (batteryInfo.status == null) {
                StackLog.logVerbose("batteryInfo.status = null");
            } else {
                for (int i = 0; i < batteryInfo.status.length; i++) {
                    StackLog.logVerbose("status = " + batteryInfo.status[i]);
                }
            }
        }

        // Status values not listed, for example 0 or 7, fall through to the final DeviceStatus
        // with code 6.
        switch(status) {
            case 65535:
                return new DeviceStatus(65535, inkInfo, batteryInfo);
            case 1:
                return new DeviceStatus(1, inkInfo, batteryInfo);
            case 2:
                return new DeviceStatus(2, inkInfo, batteryInfo);
            case 3:
            case 4:
                // For status 3 or 4 the detail is mapped to a pair of codes plus the support code;
                // detail 65535 instead gives the same result as status 2, with no support code.
                switch(detail) {
                    case 1:
                        return new DeviceStatus(4, 7, supportCode, inkInfo, batteryInfo);
                    case 2:
                        return new DeviceStatus(5, 3, supportCode, inkInfo, batteryInfo);
                    case 3:
                        return new DeviceStatus(4, 4, supportCode, inkInfo, batteryInfo);
                    case 4:
                        return new DeviceStatus(4, 2, supportCode, inkInfo, batteryInfo);
                    case 6:
                        return new DeviceStatus(4, 1, supportCode, inkInfo, batteryInfo);
                    case 7:
                        return new DeviceStatus(5, 5, supportCode, inkInfo, batteryInfo);
                    case 65535:
                        return new DeviceStatus(2, inkInfo, batteryInfo);
                }
                // Any other detail, such as 5, gets the same pair (4, 7) as detail 1.
                return new DeviceStatus(4, 7, supportCode, inkInfo, batteryInfo);
            case 5:
                return new DeviceStatus(4, 1, supportCode, inkInfo, batteryInfo);
            case 6:
                return new DeviceStatus(3, inkInfo, batteryInfo);
        }

        return new DeviceStatus(6, inkInfo, batteryInfo);
    }
}
