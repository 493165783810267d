/*
 * Shows a short toast with the text given to it; the upload callback runs it on the UI thread with
 * the content field of the response.
 */
package app.ui.listener;

import com.blankj.utilcode.util.ToastUtils;

public class UploadToastRunnable implements Runnable {
    public final UvUploadCallback owner;
    public final String text;

    public UploadToastRunnable(UvUploadCallback owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        ToastUtils.showShort(text);
    }
}
