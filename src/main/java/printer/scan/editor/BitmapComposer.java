/*
 * Builds the printable page for the editor's save step inside an RxJava Observable. It paints the
 * overlay onto the source bitmap from the top-left corner, at the overlay's own size, and writes
 * the result as a JPEG to savePath. It then stretches the composed image into a fixed box on a
 * white 1200 by 2100 page. Finally it emits the Boolean that saveJpegWithSize returns for the page
 * written to outputPath.
 */
package printer.scan.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity;

import app.media.util.BitmapUtils;

import io.reactivex.annotations.NonNull;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class BitmapComposer implements ObservableOnSubscribe<Boolean> {
    public final EditImageActivity.SaveTask owner;
    public final Bitmap sourceBitmap;
    public final Bitmap overlayBitmap;
    public final String savePath;

    public BitmapComposer(EditImageActivity.SaveTask b, Bitmap s, Bitmap l, String save) {
        owner = b;
        sourceBitmap = s;
        overlayBitmap = l;
        savePath = save;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
        // Drawing goes straight into sourceBitmap, so it must be a mutable bitmap.
        Canvas canvas = new Canvas(sourceBitmap);
        RectF rect1 = new RectF(0, 0, overlayBitmap.getWidth(), overlayBitmap.getHeight()); // 原来图片的大小
        canvas.drawBitmap(overlayBitmap, new Rect(0, 0, overlayBitmap.getWidth(),
                overlayBitmap.getHeight()), rect1, null);
        canvas.save();
        BitmapUtils.saveJpeg(sourceBitmap, savePath);

        // place the composed image on a white 1200x2100 page
        int bw = sourceBitmap.getWidth(), bh = sourceBitmap.getHeight();
        Rect rsrc = new Rect(0, 0, bw, bh);
        // The source is stretched to fill this box whatever its shape: a 600 by 1000 source grows
        // about 1.98 times across and 2.06 times down.
        RectF rdst = new RectF(3.5433002F, 17.7165F, 1190.5511F, 2082.2834F);
        int xp = 1200, yp = 2100;
        Bitmap bitmap = Bitmap.createBitmap(xp, yp, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFFFFF);
        Canvas cos = new Canvas(bitmap);
        cos.save();
        cos.drawBitmap(sourceBitmap, rsrc, rdst, null);
        cos.restore();
        e.onNext(BitmapUtils.saveJpegWithSize(bitmap, owner.activity.outputPath));
    }
}
