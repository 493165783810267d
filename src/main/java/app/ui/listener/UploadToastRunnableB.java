/*
 * Shows a short toast with the text given to it; the second upload callback runs it on the UI
 * thread with the content field of the response.
 */
package app.ui.listener;

import com.blankj.utilcode.util.ToastUtils;

public class UploadToastRunnableB implements Runnable {
    public final UvUploadCallbackB owner;
    public final String text;
    public UploadToastRunnableB(UvUploadCallbackB owner, String text) {
        this.owner = owner;
        this.text = text;
    }
    @Override
    public void run() {
        ToastUtils.showShort(text);
    }
}
