/*
 * Takes the Boolean result of a save and opens JPrintActivity when it is true. The loading dialog
 * is closed first in both cases, so a false result just ends the wait with no screen change. The
 * intent carries the activity's outputPath, the original file path given here, and the activity's
 * tempId and deviceId.
 */
package printer.scan.editor;

import android.content.Intent;

import com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity;
import com.solravo.alralin_devia.ui.JPrintActivity;

import app.device.LoadingDialogManager;

import io.reactivex.functions.Consumer;

public class PrintStartConsumer implements Consumer<Boolean> {
    public final EditImageActivity.SaveTask owner;
    public final String origFilePath;

    public PrintStartConsumer(EditImageActivity.SaveTask b, String o) {
        owner = b;
        origFilePath = o;
    }

    @Override
    public void accept(Boolean ok) throws Exception {
        LoadingDialogManager.getInstance().dismiss();
        if (ok) {
            Intent intent = new Intent(owner.activity, JPrintActivity.class);
            intent.putExtra("filePath", owner.activity.outputPath);
            intent.putExtra("origFilePath", origFilePath);
            intent.putExtra("iTempId", owner.activity.tempId);
            intent.putExtra("deviceId", owner.activity.deviceId);
            owner.activity.startActivity(intent);
        }
    }

}
