// Stand-in for zbarLibary 1.4.x (cn.bertsir.zbar), not served on Maven Central: only the members this app calls.
package cn.bertsir.zbar;

import android.app.Activity;
import android.content.Intent;

/** Opens the scan screen (QRActivity) and hands its result to the caller's callback. */
public class QrManager {
    private static final QrManager INSTANCE = new QrManager();

    private QrConfig options;
    private OnScanResultCallback resultCallback;

    public static QrManager getInstance() {
        return INSTANCE;
    }

    public QrManager init(QrConfig options) {
        this.options = options;
        return this;
    }

    public void startScan(Activity activity, OnScanResultCallback callback) {
        if (options == null) {
            options = new QrConfig.Builder().create();
        }
        this.resultCallback = callback;
        Intent intent = new Intent(activity, QRActivity.class);
        intent.putExtra(QrConfig.class.getName(), options);
        activity.startActivity(intent);
    }

    public OnScanResultCallback getResultCallback() {
        return resultCallback;
    }

    public interface OnScanResultCallback {
        void onScanSuccess(String result);
    }
}
