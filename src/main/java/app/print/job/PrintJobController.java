/*
 * Runs one print job at a time on a background thread, talking to a printer over a BjnpConnection
 * with command strings built by CLSSMakeCommand. start() claims the static running flag and
 * launches PrintingThread. That thread opens the channel and may first send a set-time job.
 * printPages then sends each page, or each front/back pair, as its own job: startJob,
 * configuration commands, printPage with sendData, then endJob. Nearly every step writes a command
 * and then polls the channel for replies, passing status replies to handleStatusResponse, which
 * updates statusDetail, supportCodeId and the reported status. cancel() and the failure paths
 * raise the shared stopped flag, and every loop polls it to unwind.
 */
package app.print.job;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import app.dalratia.BjnpConnection;
import app.session.PageItem;
import app.session.PrintListener;
import device.util.IntervalTimer;
import device.util.NetworkUtils2;
import device.util.RefCountedWakeLock;
import device.util.StackLog;
import printer.charset.TextCharsets;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.CipherInputStream;

import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSMakeCommand;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSResponseCommon;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSStatusResponsePrint;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSS_Exception;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSEndJobParam;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSModeShiftParam;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSResponseInfo;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSSendDataParam;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSSetConfigurationParam;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSSetJobConfigurationParam;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSStartJobParam;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSStatusInfo;

/**
 * Controls the printing process.
 */
public final class PrintJobController extends PrintJobBase {
	/**
	 * A PageItem built with this null Uri is sent by printPage as a generated blank page instead
	 * of being read from content.
	 */
	public static final Uri					emptyUri				= null;

	/**
	 * Controls whether a printing job is in progress.
	 * We only allow one job to be active in the system at a time.
	 */
	public static AtomicBoolean				running					= new AtomicBoolean();

	public Context							context;

	public JobConfig						request;

	/**
	 * Same list object as request.pages, assigned in start(), so a blank page appended by
	 * printPages also lands in the request's list; in the index-order branch printPages waits on
	 * lock until the list has grown to the index it needs.
	 */
	public List								pages;

	public PrintListener					listener;

	/**
	 * Raised by cancel() and by the failure paths; every send, read and wait loop polls it and
	 * unwinds once it is true.
	 */
	public boolean							stopped					= false;

	/**
	 * Set only by cancel(); while true, setStatus maps every status to 4 or 5 with details 0.
	 */
	public boolean							cancelRequested			= false;

	/**
	 * Incremented once per ended job, so a duplex pair counts once and each copy counts again.
	 */
	public int								pagesPrinted			= 0;

	/**
	 * Last statusDetail from a status reply whose state was 3 or 4; sendCommand and
	 * waitForJobStatus read it right after a status reply.
	 */
	public int								statusDetail;

	public String							supportCodeId			= null;

	/**
	 * Shared builder for every CLSS command string this controller sends.
	 */
	public CLSSMakeCommand					makeCommand				= new CLSSMakeCommand();

	/**
	 * Monitor that printPages waits on, with a timeout, until the page list grows.
	 */
	public final Object						lock					= new Object();

	/**
	 * The printing thread's live connection, kept here so cancel() can mark it cancelled from
	 * another thread.
	 */
	public BjnpConnection					channel					= null;

	/**
	 * Codes accepted by sendCommand; any other code makes it throw CLSS_Exception.
	 */
	private static final class CommandType {
		public static final int	MODE_SHIFT				= 1;
		public static final int	END_JOB					= 2;
		public static final int	SET_TIME				= 3;
		public static final int	SET_CONFIGURATION		= 4;
		public static final int	SET_JOB_CONFIGURATION	= 5;

		public static final int[]	COMMANDS			= new int[] { MODE_SHIFT, END_JOB, SET_TIME,
				SET_CONFIGURATION, SET_JOB_CONFIGURATION };
	}

	@Override
	public final String getSupportCodeId() {
		// Null until handleStatusResponse parses a status reply for the job, then the latest
		// support code it carried.
		return supportCodeId;
	}

	/**
	 * The main printing thread. Performs the job steps sequentially.
	 */
	private final class PrintingThread extends Thread {

		@Override
		public final void run() {
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

			StackLog.logWarning("PrintingThread() - Start");
			// The wake lock is held until after the connection is closed, so the device stays
			// awake for the whole job, failures included.
			RefCountedWakeLock.getInstance(context.getApplicationContext()).acquire();
			BjnpConnection connection = null;
			try {
				connection = openChannel(request.address);
				// Published before any command is sent so that cancel() can flag the live
				// connection.
				channel = connection;

				// Without job configuration the printer clock is set by a separate job first; with
				// it, each page job carries the timestamp in SET_JOB_CONFIGURATION instead.
				if (!request.useJobConfiguration && !sendSetTime(connection)) {
					StackLog.logError("");
					throw new Exception();
				}

				if (stopped)
					throw new Exception();

				setStatus(2);

				printPages(connection, request.settings.duplexMode, request.reversePage, request.pageCount);

				// The failure paths in this class set details 6, so a job that already failed
				// keeps that status instead of being marked 3 or 5.
				if (getDetails() != 6) {
					if (!stopped && !cancelRequested) {
						setStatus(3);
					}
					else if (cancelRequested) {
						setStatus(5);
					}
				}

			}
			catch (Exception e) {

				// A stop from cancel() or from a failure that already reported its status is only
				// logged, so the existing status is not overwritten.
				if (!stopped) {
					setStatus(7, 6);
					StackLog.logInfo("PrintingThread - run() error");
				}
				else {
					StackLog.logWarning("Force cancel");
				}
			}
			finally {
				if (connection != null) {
					// After a stop the printer is pinged and, if it answers, given 500 ms before
					// the connection is closed.
					if (stopped) {
						StackLog.logWarning("Reset!");
						if (connection.ping())
							NetworkUtils2.sleepQuietly(500);
					}
					StackLog.logWarning("Close!");
					connection.close();
				}
			}

			RefCountedWakeLock.getInstance(context.getApplicationContext()).release();
			StackLog.logWarning("PrintingThread() - End");

			// Reapplies status 5 after the connection is closed, because a cancel can arrive after
			// the status checks above.
			if (cancelRequested) {
				setStatus(5);
			}

			// ready for another printing job
			PrintJobController.running.set(false);
		}
	}

	/**
	 * Formats the current time as 14 digits, year through seconds, in the default time zone;
	 * Locale.ENGLISH keeps the digits ASCII whatever the device language.
	 */
	public static String currentTimestamp() {
		Date dt = new Date();
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(dt);
	}

	/**
	 * Opens a connection to the printer, retrying until it succeeds or the job is stopped.
	 */
	public final BjnpConnection openChannel(String address) throws Exception {
		BjnpConnection connection = new BjnpConnection();
		if (stopped) {
			throw new Exception();
		}
		// Retries until open returns 0. A result of -1 reports status 6 detail 1 and any other
		// failure reports status 6 detail 6. Each retry follows five 100 ms sleeps, about 0.5 s,
		// with a stop check before each; a stop is the only other way out, by exception.
		while (true) {
			StackLog.logVerbose("");
			int result = connection.open(address);
			if (result == 0) {
				return connection;
			}
			if (result == -1) {
				setStatus(6, 1);
			}
			else {
				setStatus(6, 6);
			}
			for (int i = 0; i < 5; i++) {
				if (stopped) {
					throw new Exception();
				}
				NetworkUtils2.sleepQuietly(100);
			}
		}
	}

	/**
	 * Sends the pages as a series of printer jobs, one per page or per front/back pair, repeated
	 * for each copy. Each page first waits for its ready flag. hasBackside is true for any media
	 * layout other than 1 and 65535. A CLSS_Exception from a job step ends all copies and stops
	 * the job.
	 */
	private void printPages(BjnpConnection p_channel, int p_mediaLayout, boolean reversePage, int pageCount) {
		boolean hasBackside = p_mediaLayout != 1 && p_mediaLayout != 65535;
		/**
		 * Add a blank page so that the page count is even
		 */
		if (pageCount % 2 == 1 && hasBackside) {
			// Pads an odd count so the pages pair up, e.g. 3 pages become 4, with the blank page
			// placed where the chosen order sends it last in its pair.
			if (reversePage) {
				pages.add(0, new PageItem(emptyUri)); // add a blank page at the beginning
			}
			else {
				pages.add(new PageItem(emptyUri)); // add a blank page at the end
			}
			pageCount++;
		}
		try {

			/**
			 * Main loop
			 */
			int copies = request.settings.copies;
			// Post-decrement runs the loop exactly copies times; 0 or a negative count prints
			// nothing.
			while (copies-- > 0) {
				
				// True prints in index order from page 0, where any padding page sits; false
				// prints from the last index down.
				if (reversePage) {

					/* print from the first page */
					for (int j = 0; j < pageCount; j++) {

						if (stopped) {
							return;
						}

						/* Wait until the page has been added */
						synchronized (lock) {
							// The timed wait rechecks the size and the stopped flag at least every
							// 10 s, even if nothing notifies lock.
							while ((pages.size() < (j + 1)) && !stopped) {
								try {
									lock.wait(10000);
								}
								catch (InterruptedException e) {
									StackLog.logError("");
								}
							}
						}

						if (stopped) {
							return;
						}

						/* Now we wait until the file is completely ready */
						while (!((PageItem) pages.get(j)).ready.get()) {
							StackLog.logVerbose("Waiting for a file to be ready");

							NetworkUtils2.sleepQuietly(200);

							if (stopped) {
								return;
							}
						}

						// startJob returns 0 when it fails or is stopped, so a non-positive ID is
						// treated as a job failure.
						int jobId = startJob(p_channel, request.jobKind, request.hostEnvId);
						if (jobId <= 0) {
							throw new CLSS_Exception();
						}

						if (stopped) {
							return;
						}

						if (request.useJobConfiguration) {
							sendCommand(p_channel, CommandType.SET_JOB_CONFIGURATION, jobId);
						}

						if (stopped) {
							return;
						}

						sendCommand(p_channel, CommandType.SET_CONFIGURATION, jobId);

						if (stopped) {
							return;
						}

						StackLog.logWarning("printing page:" + j);

						printPage(p_channel, jobId, (PageItem) pages.get(j));

						if (stopped) {
							return;
						}

						// Both sides go into the same job because j is advanced here; with 4
						// duplex pages the loop sends jobs (0,1) and (2,3).
						if (hasBackside) {
							waitUntilStopped();
							StackLog.logWarning("printing page:" + (j + 1));
							printPage(p_channel, jobId, (PageItem) pages.get(++j));

						}

						if (stopped) {
							return;
						}

						waitUntilStopped();

						// endJob waits for a status reply, sends End Job and waits for the printer
						// to confirm this job ID.
						endJob(p_channel, jobId);
						pagesPrinted++;
						listener.onPagePrinted(pagesPrinted);
					}
				}
				else {

					/* start from the last page */
					for (int j = pageCount - 1; j >= 0; j--) {

						if (stopped) {
							return;
						}

						/* Now we wait until the file is completely ready */
						while (!((PageItem) pages.get(j)).ready.get()) {
							StackLog.logVerbose("Waiting for a file to be ready");

							NetworkUtils2.sleepQuietly(200);

							if (stopped) {
								return;
							}
						}

						int jobId = startJob(p_channel, request.jobKind, request.hostEnvId);
						if (jobId <= 0) {
							throw new CLSS_Exception();
						}

						if (stopped) {
							return;
						}

						if (request.useJobConfiguration) {
							sendCommand(p_channel, CommandType.SET_JOB_CONFIGURATION, jobId);
						}

						if (stopped) {
							return;
						}

						sendCommand(p_channel, CommandType.SET_CONFIGURATION, jobId);

						if (stopped) {
							return;
						}

						StackLog.logWarning("printing page:" + j);

						printPage(p_channel, jobId, (PageItem) pages.get(j));

						if (stopped) {
							return;
						}

						// Mirror of the index-order case: with 4 duplex pages the jobs are (3,2)
						// and (1,0).
						if (hasBackside) {
							waitUntilStopped();
							StackLog.logWarning("printing page:" + (j - 1));
							printPage(p_channel, jobId, (PageItem) pages.get(--j));
						}

						if (stopped) {
							return;
						}

						waitUntilStopped();

						endJob(p_channel, jobId);

						pagesPrinted++;
						listener.onPagePrinted(pagesPrinted);
					}
				}
			}
		}
		catch (CLSS_Exception e) {
			StackLog.logError("");
			// sendCommand sets details 5 when the configuration was refused, so that more specific
			// status is kept here.
			if (getDetails() != 5) {
				setStatus(7, 6);
			}
			stopped = true;
		}
	}

	/**
	 * Waits up to one second, returning early once the job is stopped.
	 */
	private void waitUntilStopped() {
		for (int i = 0; i < 10; i++) {
			if (stopped) {
				return;
			}
			NetworkUtils2.sleepQuietly(100);
		}
	}

	/**
	 * Streams one page into an open job. It works out the byte count, announces it with sendData,
	 * then writes the bytes in 4096-byte chunks while periodically reading status replies. A
	 * normal end of stream returns without touching stopped. Every other exit sets stopped, and
	 * any exception also sets status 7 detail 6.
	 */
	private void printPage(BjnpConnection p_channel, int jobId, PageItem pIt) {
		boolean ok = false;
		CipherInputStream isCompleteJpeg = null;
		InputStream isJpeg = null;
		int fileSize = 0;

		try {
			if (pIt.uri != null) {
				/* get the size of the image file */
				isJpeg = context.getContentResolver().openInputStream(pIt.uri);
				if (isJpeg == null) {
					StackLog.logError("");
					throw new Exception("");
				}

				// Decrypted size is unknown up front, so the whole cipher stream is read once only
				// to count bytes. Both streams are then reopened so sending starts from the first
				// byte.
				if (pIt.isEncrypted()) { /* Encrypted Image */
					isCompleteJpeg = pIt.decryptor.openCipherStream();
					if (isCompleteJpeg == null) {
						StackLog.logError("");
						throw new Exception("");
					}

					int count = 0;
					while (isCompleteJpeg.read() >= 0) {
						count++;
					}

					/* count the size of the decrypted image */
					fileSize = count;
					isCompleteJpeg.close();
					isJpeg.close();

					/* reopen each stream */
					isJpeg = context.getContentResolver().openInputStream(pIt.uri);
					if (isJpeg == null) {
						StackLog.logError("");
						throw new Exception("");
					}
					isCompleteJpeg = pIt.decryptor.openCipherStream();
					if (isCompleteJpeg == null) {
						StackLog.logError("");
						throw new Exception("");
					}
				}
				else {
					// For plain content the size is what available() reports on the freshly opened
					// stream.
					fileSize = isJpeg.available();
				}
			}
			else {
				/* Create blank page */
				Bitmap pImg = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
				// A blank page is sent as raw ARGB_8888 pixels, not an encoded image: 100 rows of
				// getRowBytes() bytes at 4 bytes per pixel, normally 40,000 bytes of white.
				pImg.eraseColor(Color.argb(255, 255, 255, 255));
				ByteBuffer dst = ByteBuffer.allocate(pImg.getHeight() * pImg.getRowBytes());
				pImg.copyPixelsToBuffer(dst);
				isJpeg = new ByteArrayInputStream(dst.array());
				fileSize = isJpeg.available();
			}
		}
		catch (Exception e) {
			StackLog.logError(e.toString());
			if (isCompleteJpeg != null) {
				try {
					isCompleteJpeg.close();
				}
				catch (Exception e1) {
					// ignore
				}
			}
			if (isJpeg != null) {
				try {
					isJpeg.close();
				}
				catch (Exception e1) {
					// ignore
				}
			}
			/* wait up to five seconds unless stopped */
			for (int i = 0; i < 50 && !stopped; i++) {
				NetworkUtils2.sleepQuietly(100);
			}
			setStatus(7, 6);
			stopped = true;
			return;
		}

		try {
			// The data header carrying the byte count goes out before any image bytes; if it
			// cannot be sent, the page fails through the catch below.
			if (!sendData(p_channel, jobId, fileSize)) {
				StackLog.logError("");
				throw new Exception();
			}

			byte[] read_buffer = new byte[4096];

			IntervalTimer it = new IntervalTimer(4000);
			IntervalTimer it2 = new IntervalTimer(1000);
			sending:
			while (!stopped) {
				// Each time the 1000 ms timer fires, sending pauses 200 ms.
				if (it2.elapsedAndReset()) {
					StackLog.logWarning("Wait a bit!");
					NetworkUtils2.sleepQuietly(200);
				}
				int count;

				if (isCompleteJpeg == null) {
					count = isJpeg.read(read_buffer);// read bytes from stream
				}
				else {
					count = isCompleteJpeg.read(read_buffer);// read bytes from stream
				}

				// End of stream is the normal success path. For example, a 10,000-byte image goes
				// out as 4096, 4096 and 1808 bytes, then read returns -1. The finally then closes
				// the streams, and the return skips the stopped assignment below.
				if (count <= 0) {
					ok = true;
					return;
				}

				int numWritten = 0;
				while (true) {
					// Partial writes resume from numWritten until the whole chunk is out; a
					// negative count aborts the page.
					int nr = p_channel.write(read_buffer, numWritten, count - numWritten);
					if (nr < 0) {
						StackLog.logError("");
						throw new Exception();
					}
					else {
						numWritten += nr;
					}

					// Every 4000 ms the sender stops and reads replies until handleStatusResponse
					// returns 1. After a -1, later replies are only drained, not parsed, so
					// sending then ends only through a stop.
					if (it.elapsedAndReset()) {
						// Wait for response
						boolean bSentOnce = false;
						boolean gotStatus = false;
						while (!stopped) {
							byte[] response = p_channel.read();
							if (response == null) {
								StackLog.logError("");
								NetworkUtils2.sleepQuietly(1000);
								continue;
							}
							if (!bSentOnce) {
								String utf8Response = new String(response, 0, response.length, "UTF-8");
								CLSSResponseCommon oRes2 = new CLSSResponseCommon(utf8Response);

								int ret2 = handleStatusResponse(jobId, oRes2, utf8Response);

								if (ret2 == -1) {
									bSentOnce = true;
								}

								if (ret2 == 1) {
									it.intervalMillis = 4000;
									gotStatus = true;
									break;
								}
							}
							NetworkUtils2.sleepQuietly(500);
						}

						// gotStatus stays false only when the poll loop ended because stopped was
						// set.
						if (!gotStatus) {
							break sending;
						}
					}

					if (numWritten >= count) {
						break;
					}
				}
			}

			// reached only once the job has been stopped
			ok = true;
		}
		catch (Exception e) {
			// reported through the status below
		}
		finally {
			try {
				isJpeg.close();
				if (isCompleteJpeg != null) {
					isCompleteJpeg.close();
				}
			}
			catch (IOException e) {
				// ignore
			}
		}

		// Reached when sending ended through a stop, with ok already true and no new status, or
		// through an exception, which reports status 7 detail 6; both paths set stopped.
		if (!ok) {
			setStatus(7, 6);
		}
		stopped = true;

	}

	/**
	 * Sends one command for a job and waits for its matching reply, then for a status reply. Job
	 * IDs are written as eight zero-padded digits, e.g. 5 becomes "00000005". Replies of other
	 * kinds are skipped and the channel is read again every 500 ms. Any failure or a stop throws
	 * CLSS_Exception.
	 */
	private void sendCommand(BjnpConnection channel, int commandCode, int jobId) throws CLSS_Exception {
		boolean ok = false;
		final String cmd;
		final byte[] command;

		if (commandCode == CommandType.MODE_SHIFT) {
			CLSSModeShiftParam oPar = new CLSSModeShiftParam();

			oPar.setServiceType(0);

			oPar.setIjMode("1");
			oPar.setJobID(String.format(Locale.ENGLISH, "%1$08d", jobId));
			cmd = makeCommand.getModeShift(oPar);
			command = null;

		}
		else if (commandCode == CommandType.END_JOB) {
			CLSSEndJobParam param_sj = new CLSSEndJobParam();

			param_sj.setJobID(String.format(Locale.ENGLISH, "%1$08d", jobId));
			param_sj.setServiceType(0);
			cmd = makeCommand.getEndJob(param_sj);
			command = null;
		}
		else if (commandCode == CommandType.SET_TIME) {
			// Set time goes out as a raw packet from buildPacket, not as a CLSS command string, so
			// its bytes skip the UTF-8 conversion below.
			StackLog.logVerbose("SetTime");
			String text = "ControlMode=Common\nSetTime=" + currentTimestamp() + "\n";
			command = buildPacket(text);
			cmd = null;

		}
		else if (commandCode == CommandType.SET_CONFIGURATION) {
			CLSSSetConfigurationParam param_sp = new CLSSSetConfigurationParam();
			param_sp.setJobID(String.format(Locale.ENGLISH, "%1$08d", jobId));
			param_sp.setPrintSettings(request.getPrintSettings());
			param_sp.setServiceType(0); // Default = 0
			cmd = makeCommand.getSetConfiguration(param_sp, 1, request.commandOption);
			command = null;
		}
		else if (commandCode == CommandType.SET_JOB_CONFIGURATION) {
			CLSSSetJobConfigurationParam spj = new CLSSSetJobConfigurationParam();
			spj.setjobID(String.format(Locale.ENGLISH, "%1$08d", jobId));
			spj.setDateTime(currentTimestamp());
			spj.setDeviceSideGuide(0);
			spj.setMediaDetec(0);
			cmd = makeCommand.getSetJobConfiguration(spj, request.commandOption);
			command = null;
		}
		else {
			throw new CLSS_Exception();
		}

		byte[] bytes;
		if (cmd != null) {
			StackLog.logVerbose(cmd);
			bytes = NetworkUtils2.toUtf8Bytes(cmd);
		}
		else {
			bytes = command;
		}

		if (bytes == null) {
			StackLog.logError("");
			throw new CLSS_Exception();
		}
		int numWritten = 0;
		while (!stopped) {
			// Once all bytes are out, later passes only read, so skipping an unrelated reply does
			// not resend the command.
			if (numWritten < bytes.length) {
				int nr = channel.write(bytes, numWritten, bytes.length - numWritten);
				if (nr < 0) {
					NetworkUtils2.sleepQuietly(500);
					continue;
				}
				numWritten += nr;
			}
			
			NetworkUtils2.sleepQuietly(500);

			byte[] response = channel.read();
			if (response == null) {
				NetworkUtils2.sleepQuietly(500);
				continue;
			}
			
			String utf8Response = null;
			try {
				utf8Response = new String(response, 0, response.length, TextCharsets.UTF8);
			}
			catch (Exception e) {
				// ignore
			}
			
			CLSSResponseInfo oRes2 = new CLSSResponseCommon(utf8Response);

			// MODE_SHIFT accepts any reply with operation 22. END_JOB and SET_CONFIGURATION also
			// need response 1 and the same job ID, and a jobID that does not parse leaves ok
			// false.
			if (commandCode == CommandType.MODE_SHIFT) {
				if (oRes2.operationID != 22) {
					continue;
				}
				ok = true;
			}
			else if (commandCode == CommandType.END_JOB) {
				if (oRes2.operationID != 10) {
					continue;
				}
				if (oRes2.response == 1) {
					try {
						if (Integer.valueOf(oRes2.jobID) == jobId) {
							ok = true;
						}
					}
					catch (Exception e) {
						// ignore exceptions
					}
				}
			}
			else if (commandCode == CommandType.SET_TIME) {
				// SET_TIME accepts the first reply of any kind once every byte has been written.
				if (numWritten < bytes.length) {
					continue;
				}
				ok = true;
			}
			else if (commandCode == CommandType.SET_CONFIGURATION) {
				if (oRes2.operationID != 6) {
					continue;
				}
				// A refusal is logged unless its detail is 2; either way ok stays false, so the
				// call throws after the status wait below.
				if (oRes2.response != 1) {
					if (oRes2.responseDetail != 2) {
						StackLog.logError("");
					}
				}
				else {
					try {
						if (Integer.valueOf(oRes2.jobID) == jobId) {
							ok = true;
						}
					}
					catch (Exception e) {
						// ignore exceptions
					}
				}
			}
			else if (commandCode == CommandType.SET_JOB_CONFIGURATION) {
				if (oRes2.operationID != 24 || oRes2.response != 1) {
					continue;
				}
				ok = true;
			}

			try {
				waitForJobStatus(channel, jobId);
			}
			catch (Exception e) {
				throw new CLSS_Exception();
			}

			// Detail 2 together with statusDetail 1 or 7 from the status reply is reported as
			// status 7 detail 5, which printPages keeps.
			if (commandCode == CommandType.SET_CONFIGURATION && oRes2.responseDetail == 2) {
				if (statusDetail == 1 || statusDetail == 7) {
					setStatus(7, 5);
					throw new CLSS_Exception();
				}
			}

			if (!ok) {
				throw new CLSS_Exception();
			}
			return;
		}

		throw new CLSS_Exception();
	}

	/**
	 * Reads until a status reply with operation 14 arrives, dropping other replies. It returns
	 * false when the timer built with 2000 ms reports elapsed first. After a status reply it
	 * returns false when statusDetail is 1, true otherwise. It throws on a stop or when
	 * handleStatusResponse returns -1. statusDetail is only refreshed for states 3 and 4, so the
	 * result can reflect an earlier reply.
	 */
	private boolean waitForJobStatus(BjnpConnection channel, int jobId) throws Exception {
		IntervalTimer it = new IntervalTimer(2000);
		while (!stopped) {

			if (it.elapsedAndReset())
				return false;

			byte[] response = channel.read();
			if (response == null) {
				NetworkUtils2.sleepQuietly(200);
				continue;
			}

			String utf8Response = new String(response, 0, response.length, "UTF-8");
			CLSSResponseCommon oRes2 = new CLSSResponseCommon(utf8Response);

			if (oRes2.operationID == 14) {
				if (-1 == handleStatusResponse(jobId, oRes2, utf8Response)) {
					throw new Exception();
				}
				return statusDetail != 1;
			}

		}
		throw new Exception();
	}

	/**
	 * Opens a new job and returns the ID the printer assigns. It returns 0 when the command cannot
	 * be built, a status reply returns -1, the reply's ID does not parse, or the job is stopped.
	 * The request itself always carries the fixed ID 2.
	 */
	private int startJob(BjnpConnection channel, int jobKind, int hostEnvID) {
		int rtn = 0;
		try {
			// StartJob
			CLSSStartJobParam sj = new CLSSStartJobParam();
			sj.setServiceType(0);
			sj.setHostEnvID(hostEnvID);
			sj.setJobID(String.format(Locale.ENGLISH, "%1$08d", 2));
			sj.setBidi("1");
			// Bit 0 of jobKind is passed as 0 or 1 and bit 1 as 0 or 2, so jobKind 3 gives 1 and
			// 2.
			sj.setKeyMisdetection(jobKind & 1);
			sj.setForcepmdetection(jobKind & 2);

			byte[] bytes = NetworkUtils2.toUtf8Bytes(makeCommand.getStartJob(sj));

			if (bytes == null) {
				StackLog.logError("");
				return 0;
			}

			int numWritten = 0;

			while (!stopped) {
				if (numWritten < bytes.length) {
					int nr = channel.write(bytes, numWritten, bytes.length - numWritten);
					if (nr < 0) {
						StackLog.logError("Send Command Error");
						NetworkUtils2.sleepQuietly(500);
						continue;
					}

					numWritten += nr;
				}

				NetworkUtils2.sleepQuietly(500);
				byte[] response = channel.read();
				if (response == null) {
					StackLog.logError("");
					NetworkUtils2.sleepQuietly(500);
					continue;
				}

				String utf8Response = new String(response, 0, response.length, "UTF-8");
				CLSSResponseCommon oRes2 = new CLSSResponseCommon(utf8Response);

				if (oRes2.operationID == 8) {
					rtn = Integer.valueOf(oRes2.jobID);
					StackLog.logWarning("ok, StartJob : jobid = " + rtn);
					// If this wait throws, the catch below still returns the ID already parsed
					// into rtn.
					waitForJobStatus(channel, rtn);
					return rtn;
				}
				else if (oRes2.operationID == 14) {
					// Status replies before the job exists are checked against job 0, so only
					// replies whose ID parses to 0, or does not parse, are acted on.
					if (-1 == handleStatusResponse(0, oRes2, utf8Response)) {
						throw new Exception();
					}
				}

			}
			throw new Exception();

		}
		catch (Exception e) {
			StackLog.logError("");
		}

		return rtn;
	}

	/**
	 * Runs a separate job of mode shift, set time and end job. Any failure returns false and sets
	 * stopped; it also reports status 7 detail 6 unless the stop came before any command.
	 */
	private boolean sendSetTime(BjnpConnection p_channel) {

		boolean ok = false;
		boolean fStopped = false;
		// SendSetTime
		try {
			StackLog.logWarning("Enter SendSetTime()");
			if (stopped) {
				fStopped = true; // Stopped by user
				throw new CLSS_Exception();
			}

			int jobId = startJob(p_channel, request.jobKind, request.hostEnvId);

			if (jobId <= 0) {
				StackLog.logError("");
				throw new CLSS_Exception();
			}

			sendCommand(p_channel, CommandType.MODE_SHIFT, jobId);

			sendCommand(p_channel, CommandType.SET_TIME, jobId);

			sendCommand(p_channel, CommandType.END_JOB, jobId);

			StackLog.logWarning("ok!, SendSetTime()");
			ok = true;
		}
		catch (CLSS_Exception e) {

			if (!fStopped) {
				setStatus(7, 6);
			}
			stopped = true;
		}

		return ok;
	}

	/**
	 * Announces the page data, with format 2 when contentType is 2 and 3 otherwise. Returns true
	 * as soon as every byte of the command is written; replies are read only between partial
	 * writes. A stop or a status reply of -1 makes it return false.
	 */
	private boolean sendData(BjnpConnection p_channel, int jobId, int fileSize) {

		boolean ok = false;

		try {
			CLSSSendDataParam param = new CLSSSendDataParam();

			param.setDataSize(fileSize);
			param.setJobID(String.format(Locale.ENGLISH, "%1$08d", jobId));

			if (request.contentType == 2) {
				param.setFormat(2);
			}
			else {
				param.setFormat(3);
			}

			byte[] bytes = NetworkUtils2.toUtf8Bytes(makeCommand.getSendData(param));

			if (bytes == null) {
				throw new Exception();
			}

			int numWritten = 0;

			while (!stopped) {
				int nr = p_channel.write(bytes, numWritten, bytes.length - numWritten);

				if (nr < 0) {
					StackLog.logError("");
					NetworkUtils2.sleepQuietly(500);
					continue;
				}

				numWritten += nr;

				if (numWritten >= bytes.length) {
					return true;
				}

				NetworkUtils2.sleepQuietly(500);
				byte[] response = p_channel.read();
				if (response == null) {
					StackLog.logError("");
					NetworkUtils2.sleepQuietly(500);
					continue;
				}

				String utf8Response = new String(response, 0, response.length, "UTF-8");
				CLSSResponseCommon oRes2 = new CLSSResponseCommon(utf8Response);

				if (oRes2.operationID == 14) {
					if (-1 == handleStatusResponse(jobId, oRes2, utf8Response)) {
						StackLog.logError("Force Stoped");
						throw new Exception();
					}
				}
			}
			throw new Exception();
		}
		catch (Exception e) {
			StackLog.logError(e.toString());
			ok = false;
		}
		return ok;
	}

	/**
	 * Waits for a status reply, ignoring its boolean result, writes End Job, then reads until the
	 * printer confirms this job ID with response 1. A plain confirmation returns without touching
	 * stopped. If a status reply returned -1 first, the confirmation calls cancel() instead, and
	 * the loop ends with stopped set.
	 */
	private void endJob(BjnpConnection p_channel, int jobId) {
		boolean ok = false;
		boolean getCommand = false;

		// EndJob
		try {
			waitForJobStatus(p_channel, jobId);

			if (!stopped) {
				CLSSEndJobParam param_sj = new CLSSEndJobParam();

				param_sj.setJobID(String.format(Locale.ENGLISH, "%1$08d", jobId));

				param_sj.setServiceType(0);

				byte[] bytes = NetworkUtils2.toUtf8Bytes(makeCommand.getEndJob(param_sj));

				if (bytes == null) {
					throw new Exception();
				}

				int numWritten = 0;

				while (!stopped) {
					int nr = p_channel.write(bytes, numWritten, bytes.length - numWritten);
					if (nr < 0) {
						NetworkUtils2.sleepQuietly(1000);
						continue;
					}

					numWritten += nr;
					if (numWritten >= bytes.length) {
						break;
					}

					NetworkUtils2.sleepQuietly(500);
					byte[] oDcmEndJob1 = p_channel.read();
					if (oDcmEndJob1 == null) {
						NetworkUtils2.sleepQuietly(500);
					}
				}

				while (!stopped) {
					byte[] response = p_channel.read();
					if (response == null) {
						StackLog.logError("");
						NetworkUtils2.sleepQuietly(500);
						continue;
					}

					String utf8Response = new String(response, 0, response.length, "UTF-8");
					CLSSResponseCommon oRes2 = new CLSSResponseCommon(utf8Response);

					if (oRes2.operationID == 10) {
						StackLog.logVerbose("Get End Job Response");
						try {
							if (Integer.valueOf(oRes2.jobID) == jobId
									&& oRes2.response == 1) {
								StackLog.logWarning("ok, EndJob : jobid = " + jobId);
								if (!getCommand) {
									return;
								}
								cancel();
							}
						}
						catch (Exception e) {
							// ignore exceptions
						}
					}
					else if (oRes2.operationID == 14) {
						StackLog.logVerbose("");
						if (-1 == handleStatusResponse(jobId, oRes2, utf8Response)) {
							StackLog.logVerbose("GetStatus Response");
							getCommand = true;
						}

					}
					NetworkUtils2.sleepQuietly(500);
				}
			}

			// reached only once the job has been stopped
			ok = true;
		}

		catch (Exception e) {
			// reported through the status below
		}

		// Only an exception leaves ok false here; an exit caused by a stop sets stopped with no
		// new status.
		if (!ok) {
			StackLog.logError("error sendEndJob()");
			setStatus(7, 6);

		}

		stopped = true;
	}

	/**
	 * Acts on a status reply and returns 1 when the state affects the job: state 6 cancels it, and
	 * states other than 3 or 4 report status 2. Returns -1 when statusDetail is 2, after reporting
	 * status 7 detail 3. Returns 0 otherwise, including replies for another job, replies without a
	 * jobID, status text that fails to parse and replies with response 2.
	 */
	private int handleStatusResponse(int job_id, CLSSResponseCommon oRes, String utf8Response) {
		CLSSStatusInfo oSinfo = null;

		if (oRes.jobID == null) {
			return 0;
		}

		try {

			// A negative job_id accepts replies for any job; a jobID that fails to parse is logged
			// and still processed.
			if (Integer.valueOf(oRes.jobID) != job_id && job_id >= 0) {
				return 0;
			}

		}
		catch (Exception e) {
			StackLog.logVerbose("");
		}

		try {
			oSinfo = new CLSSStatusResponsePrint(utf8Response, 1);
		}
		catch (CLSS_Exception e) {
			StackLog.logError("");
		}

		if (null == oSinfo) {
			return 0;
		}

		// supportCodeId is updated even when the reply is then ignored because its response is 2.
		supportCodeId = oSinfo.support_codeID;

		int state = oSinfo.status;

		if (oRes.response == 2) {
			return 0;
		}

		if (state == 6) {
			cancel();
			return 1;
		}
		else if (state != 3 && state != 4) {
			setStatus(2);
			return 1;
		}

		statusDetail = oSinfo.statusDetail;

		// Each listed detail maps to a fixed status and detail pair; unlisted values get the same
		// pair as 1.
		switch (statusDetail) {
		case 1:
			setStatus(6, 7);
			break;

		case 2:
			setStatus(7, 3);
			return -1;

		case 3:
			setStatus(6, 4);
			break;

		case 4:
			setStatus(6, 2);
			break;

		case 6:
			setStatus(6, 1);
			break;

		case 65535:
			setStatus(2);
			break;

		default:
			setStatus(6, 7);
			break;

		}

		return 0;
	}

	/**
	 * After a cancel request, statuses 1, 3, 5, 6 and 7 become 5, any other status becomes 4, and
	 * details become 0; e.g. setStatus(7, 6) after cancel() stores (5, 0). The listener hears only
	 * changes, so repeating the same pair fires no callback.
	 */
	@Override
	public final synchronized void setStatus(int status, int details) {
		int oldStatus = getStatus();
		int oldDetails = getDetails();

		if (cancelRequested) {
			switch (status) {
			case 1:
			case 3:
			case 5:
			case 6:
			case 7:
				status = 5;
				break;
			default:
				status = 4;
			}
			details = 0;
		}

		super.setStatus(status, details);

		if (listener != null) {
			if (status != oldStatus || details != oldDetails)
				listener.onStatusChanged(status);
		}

	}

	/**
	 * Wraps the UTF-8 text between a fixed 16-byte prefix and a 7-byte suffix, so 40 bytes of text
	 * give a 63-byte packet; returns null if the text cannot be encoded.
	 */
	public static byte[] buildPacket(String text) {
		byte[] startBytes = { 0x1B, '[', 'K', 0x02, 0x00, 0x00, 0x1F, 'B', 'J', 'L', 'S', 'T', 'A', 'R', 'T',
				0x0A };
		byte[] endBytes = { 'B', 'J', 'L', 'E', 'N', 'D', 0x0A };

		byte[] packet;
		try {
			byte[] textBytes = NetworkUtils2.toUtf8Bytes(text);

			if (textBytes == null)
				throw new Exception();

			packet = new byte[startBytes.length + textBytes.length + endBytes.length];
			System.arraycopy(startBytes, 0, packet, 0, startBytes.length);
			System.arraycopy(textBytes, 0, packet, startBytes.length, textBytes.length);
			System.arraycopy(endBytes, 0, packet, startBytes.length + textBytes.length, endBytes.length);
		}
		catch (Exception localException) {
			packet = null;
		}

		return packet;
	}

	/**
	 * Only raises the flags and marks the live connection cancelled, then returns 0; the printing
	 * thread notices at its next stopped check and does the cleanup itself.
	 */
	@Override
	public final int cancel() {
		stopped = true;
		cancelRequested = true;
		BjnpConnection current = channel;
		if (current != null)
			current.cancelled = true;
		return 0;
	}

	@Override
	public final int start(PrintListener l) {

		// compareAndSet lets only one controller hold the flag; a second start while a job runs
		// returns -1 and leaves the first untouched.
		if (!running.compareAndSet(false, true)) {
			return -1;
		}

		pages = request.pages;

		// Only a controller whose status is 1 starts printing; otherwise the flag is handed back
		// below.
		if (getStatus() == 1) {
			listener = l;

			new PrintingThread().start();
			return 0;
		}

		// A job that cannot start gives the run-once flag back, so the next job may run.
		running.set(false);
		return -1;
	}

	/**
	 * The context comes from the request; the page list is not taken until start().
	 */
	public PrintJobController(JobConfig request) {
		super(request);
		this.request = request;

		context = request.context;
	}
}
