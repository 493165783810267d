package jp.co.fenrovex.bsd.ad.sdk.core.clss;

/** A CLSS command could not be built or a response could not be read; code is the parser's result. */
public class CLSS_Exception extends RuntimeException {
    /**
     * This stays 0 when one of the two constructors without a code is used; CLSSResponseCommon
     * passes -2.
     */
    public int code;

    public CLSS_Exception() {
        super();
    }

    public CLSS_Exception(String message) {
        super(message);
    }

    public CLSS_Exception(String message, int code) {
        super(message);
        this.code = code;
    }
}
