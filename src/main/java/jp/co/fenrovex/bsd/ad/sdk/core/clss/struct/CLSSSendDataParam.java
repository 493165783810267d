/*
 * Holds the parameters for sending one block of print data: job ID, data format, data size, image
 * width and length, and a flag for whether more data follows. The constructor goes through set so
 * that jobID starts as null, format and isContinue as 65535, and the three size fields as
 * 4294967295. set and the setters then overwrite fields without checks.
 */
package jp.co.fenrovex.bsd.ad.sdk.core.clss.struct;

/**
 * 印刷データ送信パラメータを保持する
 */
public class CLSSSendDataParam {
    public String jobID;
    public int format;
    /**
     * The three size fields are long so they can hold their starting value 4294967295, which
     * exceeds Integer.MAX_VALUE.
     */
    public long dataSize;
    public long dataWidth;
    public long dataLength;
    public int isContinue;

    /**
     * 印刷データ送信パラメータを設定する。
     * @param jobID   JobID
     * @param format   印刷データフォーマット
     * @param dataSize   印刷データのサイズ
     * @param dataWidth　画像サイズ幅
     * @param dataLength　画像サイズ長さ
     * @param isContinue 後続の印刷データ有無
     */
    public void set(String jobID, int format, long dataSize, long dataWidth, long dataLength, int isContinue) {
        // Only the jobID reference is stored, and null is accepted, as the constructor's own call
        // shows.
        this.jobID = jobID;
        this.format = format;
        this.dataSize = dataSize;
        this.dataWidth = dataWidth;
        this.dataLength = dataLength;
        this.isContinue = isContinue;

        return;
    }

    public void setDataLength(long dataLength) {
        this.dataLength = dataLength;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    public void setDataWidth(long dataWidth) {
        this.dataWidth = dataWidth;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setIsContinue(int isContinue) {
        this.isContinue = isContinue;
    }

    public void setJobID(String jobID) {
        this.jobID = jobID;
    }

    /*
     * 印刷データ送信パラメータを初期化する。
     */
    public CLSSSendDataParam() {
        set(null, 65535, 4294967295L, 4294967295L, 4294967295L, 65535);
    }

}
