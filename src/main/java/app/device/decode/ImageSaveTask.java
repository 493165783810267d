/*
 * Saves an edited image on a background thread: the source bitmap is copied into a mutable one,
 * and a subclass draws onto it through the inverse of the on-screen image matrix. A loading dialog
 * is shown before the work and dismissed on completion or cancellation, after onImageReady
 * receives the result.
 */
package app.device.decode;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Build;

import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity;

import app.device.LoadingDialogManager;
import app.media.util.Matrix3x3;

public abstract class ImageSaveTask extends AsyncTask<Bitmap, Void, Bitmap> {
	public EditImageActivity activity;

	public ImageSaveTask(EditImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public Bitmap doInBackground(Bitmap... params) {
		Matrix mainBitmapMatrix = activity.main_image.getImageViewMatrix();
		Bitmap newBm = Bitmap.createBitmap(params[0]);
		// copy gives a mutable ARGB_8888 bitmap, which a Canvas needs to draw on.
		newBm = newBm.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(newBm);

		float[] values = new float[9];
		mainBitmapMatrix.getValues(values);

		// The inverse maps view coordinates back to bitmap coordinates, so subclasses can draw
		// using view positions.
		Matrix3x3 mainBitmapMatrixInverse = new Matrix3x3(values);
		mainBitmapMatrixInverse = mainBitmapMatrixInverse.invert();

		Matrix m = new Matrix();
		m.setValues(mainBitmapMatrixInverse.getValues());
		this.drawWithMatrix(canvas, m);
		return newBm;
	}

	public abstract void drawWithMatrix(Canvas canvas, Matrix m);

	public abstract void onImageReady(Bitmap resultBitmap);

	@Override
	public void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		onImageReady(result);
		LoadingDialogManager.getInstance().dismiss();
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		// No dialog is shown for a finishing activity.
		if(activity.isFinishing()) return;
		LoadingDialogManager.getInstance().show(activity, activity.getString(R.string.saving_image));
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
		LoadingDialogManager.getInstance().dismiss();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onCancelled(Bitmap bitmap) {
		super.onCancelled(bitmap);
		LoadingDialogManager.getInstance().dismiss();
	}

}
