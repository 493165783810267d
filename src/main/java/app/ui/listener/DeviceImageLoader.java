/*
 * Decodes the image at a file path and puts it into the activity's ivContent view, both on
 * whichever thread runs this task.
 */
package app.ui.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solravo.alralin_devia.ui.DeviceDetailActivity;

/**
 * 機器詳細頁圖片載入
 * 解碼指定路徑的圖片並顯示到 ivContent
 */
public class DeviceImageLoader implements Runnable {

    public final DeviceDetailActivity activity;
    public final String path;

    public DeviceImageLoader(DeviceDetailActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        // BitmapFactory returns null when the file is missing or cannot be decoded, so the view is
        // then left empty.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        activity.ivContent.setImageBitmap(bitmap);
    }
}
