/*
 * Finds a printer on the local /24 network by sending one HTTP request to every other host address
 * and letting the per-host callbacks report a reply. getLocalIp must run first, since it fills
 * localIp, which scanHosts reads. startScan sweeps with POSTs to port 12480, and startPrintScan
 * sweeps with GETs to port 8090. Both set scanning and printMode, then post ScanTimeoutTask ten
 * seconds later on a Handler. stopScan, called by a successful callback or by the timeout, clears
 * both flags and removes everything pending on both handlers.
 */
package printer.scan;

import android.content.Context;
import android.os.Handler;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;

import java.util.concurrent.TimeUnit;

import app.base.common.util.PrefsHelper;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class PrinterScanner {

    public String localIp;
    /**
     * One shared timeout task; stopScan removes it from whichever handler posted it.
     */
    public Runnable scanTask = new ScanTimeoutTask(this);
    public static final long MAX_HOST_ID = 255;
    /** Setting: this device's address on the network to sweep; the Wi-Fi address when unset. */
    public static final String LOCAL_IP_KEY = "scan_local_ip";

    public Context context;
    public boolean scanning;
    /**
     * Tells the callbacks whether a found address must overwrite the saved one; stopScan resets
     * it.
     */
    public boolean printMode;
    public ScanListener listener;
    public Handler handler;
    public Handler scanHandler;
    public Handler delayHandler;

    public PrinterScanner(Context context) {
        this.context = context;
        scanning = false;
        printMode = false;
    }

    public static ScanListener getListener(PrinterScanner scanner) {
        return scanner.listener;
    }

    // probes every other host of the local /24 network
    private void scanHosts(boolean purchase) {
        String localIP = localIp;
        if (localIP != null && localIP.length() > 0) {
            // Splits the dotted address into parts; a string that does not give exactly four parts
            // skips the sweep.
            String substring = localIP.replace(".", ":");
            String[] arrAdd = substring.split(":");
            if (4 == arrAdd.length) {
                for (int i = 1; i < MAX_HOST_ID; i++) {
                    if (Integer.parseInt(arrAdd[3]) != i) {
                        String ip = arrAdd[0] + "." + arrAdd[1] + "." + arrAdd[2] + "." + i;
                        if(purchase){
                            sendUploadCheck(ip);
                        }else {
                            sendDeleteImage(ip);
                        }
                    }
                }
            }
        }
    }

    private void sendUploadCheck(String ip) {
        // Each host gets its own client with a 120-second connect timeout, so a connect attempt
        // may outlast the ten-second scan timeout.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS).build();
        String uploadUrl = "http://" + ip + ":8090/rest/connect";

        client
                .newCall(new Request.Builder()
                        .url(uploadUrl)
                        .get()
                        .build())
                .enqueue(new UploadFileCallback(this, uploadUrl, ip));
    }

    private void sendDeleteImage(String ip) {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS).build();
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("serialNo", "YOUR_SERIAL_NO")
                .addFormDataPart("productId", "6615")
                .build();
        String deleteImageUrl = "http://" + ip + ":12480/print/cloud/appDelImage";
        LogUtils.e("=====3:" + deleteImageUrl);
        client
                .newCall(new Request.Builder()
                        .url(deleteImageUrl)
                        .post(body)
                        .build())
                .enqueue(new DeleteImageCallback(this, deleteImageUrl, ip));
    }

    /**
     * Does nothing while a scan is running, so a second call cannot start a parallel sweep or a
     * second timeout.
     */
    public void startPrintScan(boolean print) {
        if (!scanning) {
            scanning = true;
            printMode = print;
            scanHosts(true);
            if (delayHandler == null) {
                // A Handler built with no Looper argument binds to the calling thread's Looper, so
                // this must be called on a thread that has one, such as the main thread.
                delayHandler = new Handler();
            }
            delayHandler.postDelayed(scanTask, 10000);
        }
    }

    public void setCheckListener(ScanListener j) {
        listener = j;
    }


    public String getLocalIp() {
        // The saved setting wins; the device's IPv4 address from NetworkUtils is used only when
        // none is saved.
        localIp = PrefsHelper.getString(LOCAL_IP_KEY, NetworkUtils.getIPAddress(true));
        return localIp;
    }

    public void startScan(boolean print) {
        if (!scanning) {
            scanning = true;
            printMode = print;
            scanHosts(false);
            if (scanHandler == null) {
                scanHandler = new Handler();
            }
            scanHandler.postDelayed(scanTask, 10000);
        }
    }

    public void stopScan() {
        scanning = false;
        printMode = false;
        if (scanHandler != null) {
            // Removing all callbacks cancels the pending ScanTimeoutTask, so onTimeout is not
            // reported after a find.
            scanHandler.removeCallbacksAndMessages(null);
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Gets the result of a scan: onFound from a host callback, onTimeout from ScanTimeoutTask.
     */
    public interface ScanListener {
        void onFound();

        void onTimeout();
    }
}
