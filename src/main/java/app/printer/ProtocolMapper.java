/*
 * Maps a protocol string to an open function value in two steps. detectProtocol asks CLSSUtility
 * for a protocol constant, then resolveFunction or resolveAltFunction pass a fixed function number
 * to mapFunction for protocol 1 or to mapAltFunction for protocol 2.
 */
package app.printer;

import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSUtility;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSS_Exception;

import device.util.StackLog;

/**
 * プロトコルマッパー
 * プロトコル文字列から機能番号を求める
 */
public final class ProtocolMapper {

    /** 機能番号 0 */
    private static final int OPEN_FUNCTION_CLASS_SELECT = 0;

    /** 機能番号 1 */
    private static final int OPEN_FUNCTION_RECOVERY = 1;

    /**
     * プロトコルから機能番号 0 に対応する値を取得する
     * @param protocol プロトコル
     * @return 機能
     */
    public static int resolveFunction(String protocol) {
        // With protocol 1 this yields 0 and with protocol 2 it yields 1; any other constant
        // returned by CLSSUtility throws.
        switch (detectProtocol(protocol)) {
            case 1:
                return mapFunction(OPEN_FUNCTION_CLASS_SELECT);
            case 2:
                return mapAltFunction(OPEN_FUNCTION_CLASS_SELECT);
        }
        throw new IllegalArgumentException("unknown protocol");
    }

    /**
     * プロトコルから機能番号 1 に対応する値を取得する
     * @param protocol プロトコル
     * @return 機能
     */
    public static int resolveAltFunction(String protocol) {
        // With protocol 1 this yields 0, the same as resolveFunction, while protocol 2 yields 2.
        switch (detectProtocol(protocol)) {
            case 1:
                return mapFunction(OPEN_FUNCTION_RECOVERY);
            case 2:
                return mapAltFunction(OPEN_FUNCTION_RECOVERY);
        }
        throw new IllegalArgumentException("unknown protocol");
    }

    /**
     * プロトコルを判別する（判別できない場合は 1）
     * @param protocol プロトコル
     * @return プロトコル定数
     */
    public static int detectProtocol(String protocol) {
        try {
            return CLSSUtility.getProtocol(protocol);
        } catch (CLSS_Exception ex) {
            // A CLSS_Exception is logged and replaced by 1, so an unrecognised string resolves
            // like protocol 1 instead of throwing.
            StackLog.logError(ex.toString());
            return 1;
        }
    }

    /**
     * プロトコル 1 の場合の機能番号を変換する
     * @param function 機能番号
     * @return 変換後の値
     */
    public static int mapFunction(int function) {
        // Both function numbers map to 0, so the two resolve methods cannot be told apart under
        // protocol 1.
        switch (function) {
            case OPEN_FUNCTION_CLASS_SELECT:
                return 0;
            case OPEN_FUNCTION_RECOVERY:
                return 0;
        }
        throw new IllegalArgumentException("unknown function");
    }

    /**
     * プロトコル 2 の場合の機能番号を変換する
     * @param function 機能番号
     * @return 変換後の値
     */
    public static int mapAltFunction(int function) {
        switch (function) {
            case OPEN_FUNCTION_CLASS_SELECT:
                return 1;
            case OPEN_FUNCTION_RECOVERY:
                return 2;
        }
        throw new IllegalArgumentException("unknown function");
    }
}
