/*
 * Relays session events to a FileUploader and its listener: status changes refresh the owner's
 * status and error code under its lock and fire onComplete for status 3, 5 or 7, and each page
 * count becomes a fraction of total.
 */
package app.upload;

import app.session.PrintListener;

public class UploadCallback implements PrintListener {
	public final FileUploader owner;
	public final FileUploader.ProgressListener2 listener;
	public final int total;

	public UploadCallback(final FileUploader owner, final FileUploader.ProgressListener2 listener, final int total) {
		this.owner = owner;
		this.listener = listener;
		this.total = total;
	}

	@Override
	public final void onStatusChanged(final int setStatus) {
		synchronized (this.owner) {
			this.owner.status = setStatus;
			this.owner.errorCode = this.owner.session.getDetails();
			// The value passed in is replaced at once by the session's own status.
			this.owner.status = this.owner.session.getStatus();
			final int status = this.owner.status;
			if (status != 3 && status != 5 && status != 7) {
				return;
			}
			this.listener.onComplete();
		}
	}

	@Override
	public final void onPagePrinted(final int n) {
		this.owner.sentBytes = n;
		// For example, page 3 of a total of 6 reports 0.5.
		this.listener.onProgress(this.owner.sentBytes / (float)this.total);
	}
}
