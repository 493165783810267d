/*
 * Handles the dialog's Confirm button: it deletes custom images kept under the prCustom folder,
 * clears the shown image, asks the activity to refresh and reload, and unticks the UV film option.
 */
package app.ui.listener;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.ui.DeviceDetailActivity;

import com.blankj.utilcode.util.FileUtils;

/**
 * {@link DeviceDetailActivity} 對話框「Confirm」按鈕回呼。
 */
public class DeviceDetailResetListener implements DialogInterface.OnClickListener {

    public final DeviceDetailActivity activity;

    public DeviceDetailResetListener(DeviceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // 刪除目前圖片在 prCustom 下的檔案
        String customFileName = FileUtils.getFileName(DeviceDetailActivity.getCurrentFilePath(activity));
        String customPath = MyApp.rootDir + "prCustom/" + customFileName;
        if (FileUtils.isFileExists(customPath)) {
            FileUtils.delete(customPath);
        }
        // 刪除詳細圖示在 prCustom 下的檔案
        String defaultFileName = FileUtils.getFileName(activity.detailData.getDetailIcon());
        String defaultPath = MyApp.rootDir + "prCustom/" + defaultFileName;
        if (FileUtils.isFileExists(defaultPath)) {
            FileUtils.delete(defaultPath);
        }
        // Clearing the bitmap and resetting rotation to 0 comes after both deletions and before
        // the refresh and reload calls, so those calls run with the files already removed.
        activity.ivContent.setImageBitmap(null);
        activity.ivContent.setRotation(0);
        DeviceDetailActivity.invokeRefreshPreview(activity);
        DeviceDetailActivity.invokeLoadCustomImage(activity);
        // 若紫外簾勾選中，取消勾選並清除預覽與結果
        if (activity.cb_uv_film.isChecked()) {
            activity.cb_uv_film.setChecked(false);
            DeviceDetailActivity.setPreviewBitmap(activity, (Bitmap) null);
            DeviceDetailActivity.setUvResult(activity, "");
        }
    }
}
