/*
 * Turns image file paths into page items, opens a print session for them and starts it with an
 * UploadCallback that writes status and error code back into this object while holding its lock,
 * the same lock the synchronized getters take. A cancel before startUpload makes the later start
 * return -1 with status 5 and no session.
 */
package app.upload;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.job.PrintSettings;
import app.printer.PrinterInfo;
import app.session.PageItem;
import app.session.UploadFileList;
import app.print.job.PrintJobBase;
import app.session.UploadSessionFactory;

public class FileUploader {

	public interface ProgressListener2 {
		void onProgress(float progress);
		void onComplete();
	}

	public int sentBytes;
	public final Context context;
	public String uploadId;
	public boolean cancelled;
	public int status;
	public int errorCode;
	public PrintJobBase session;
	
	public FileUploader(Context context) {
		status = 1;
		errorCode = 0;
		if (context == null) {
			throw new IllegalArgumentException("context cannot be null");
		}
		this.context = context;
	}

	public final int startUpload(PrinterInfo printerInfo, PrintSettings printSettings, List<String> imagePaths, ProgressListener2 progressListener2) {

		List<PageItem> pageItems = new ArrayList<>();
		int numberOfFiles = imagePaths.size();
		for (String imagePath : imagePaths) {
			final File image = new File(imagePath);
			final Uri parse = Uri.fromFile(image);
			pageItems.add(new PageItem(parse));
		}
		int sheetCount;
		// With duplex 1 or 65535 each file counts as one sheet; otherwise files pair up, rounding
		// up, so 5 files give (5+1)/2 = 3 sheets.
		if (printSettings.duplex == 1 || printSettings.duplex == 65535) {
			sheetCount = numberOfFiles;
		} else {
			sheetCount = (numberOfFiles + 1) / 2;
		}
		// This count (sheets times copies) is used as the progress denominator; a copy count of 0 makes it 0 and progress
		// becomes infinite or NaN.
		int byteCount = sheetCount * printSettings.configured;
		if (!this.cancelled) {
			final UploadFileList uploadFileList = new UploadFileList(pageItems);
			// The session is stored before start runs, so callbacks fired from inside start can
			// already read it through owner.session.
			session = new UploadSessionFactory(this.context).createSession(printerInfo, printSettings, uploadFileList);
			return session.start(new UploadCallback(this, progressListener2, byteCount));
		}
		this.status = 5;
        return -1;
	}

	public final int cancel() {
		this.cancelled = true;
		// Before startUpload has created a session there is nothing to stop, so only the flag is
		// set and -1 is returned.
		if (this.session != null) {
			return this.session.cancel();
		}
        return -1;
	}

	public final synchronized String getUploadId() {
		return this.uploadId;
	}

	public final synchronized int getStatus() {
		return this.status;
	}

	public final synchronized int getErrorCode() {
		return this.errorCode;
	}
}
