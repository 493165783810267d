/*
 * Turns a PDF into .jpg files in the app's external cache on a background thread, and reports each
 * file and the outcome to a RenderCallback; any other file is handed to the callback unchanged.
 * render picks the handling from the path's suffix, and startRender2 refuses while busy, resets
 * the per-job fields and starts a RenderThread. For a PDF the thread runs the renderer, whose
 * events reach RenderNotifier. It writes each received buffer to a file named from filePrefix and
 * fileIndex and marks the job aborted on error events. finish deletes the files on failure,
 * reports the result and clears busy.
 */
package print.render;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import jp.co.fenrovex.android.genie.GenieDefine;
import jp.co.fenrovex.android.genie.GenieRender;
import jp.co.fenrovex.android.genie.NotifyCallback;
import jp.co.fenrovex.android.genie.PrintSize;
import jp.co.fenrovex.android.genie.RenderSettings;
import jp.co.fenrovex.android.genie.RenderTarget;
import jp.co.fenrovex.android.genie.ResourceInAssets;
import jp.co.fenrovex.android.genie.pdf.PDFDocument;

public class RenderJob {
    /**
     * Asset paths of the two fonts handed to the renderer together with two ICC colour profiles;
     * the array is final but its entries can still be changed.
     */
    public static final String[] fontPaths = new String[] {
            "fonts/DroidSansFallbackFull.ttf",
            "fonts/MTLmr3m.ttf"
    };

    public static final String tag = "a";
    /**
     * Files written during the current job; cleared when a job starts and deleted by finish if the
     * job fails.
     */
    public List renderedFiles = new ArrayList();
    public Context context;
    public RenderNotifier notifier;
    public RenderCallback callback;
    public String filePrefix;
    public String outputExtension;
    /**
     * Guarded by this object's monitor: set in startRender2 and cleared by finish after onFinished
     * returns.
     */
    public boolean busy;
    public boolean aborted;
    public boolean rawMode;
    public int fileIndex;
    public int chunkSize;
    /**
     * These static accessors give the inner classes access to the job's fields. clearBusy always
     * returns false and abort always returns true, and every call here ignores both results.
     */
    public static boolean clearBusy(RenderJob o) {
        o.busy = false;
        return false;
    }
    public static Context getContext(RenderJob o) {
        return o.context;
    }
    public static String getFilePrefix(RenderJob o) {
        return o.filePrefix;
    }
    public static int getFileIndex(RenderJob o) {
        return o.fileIndex;
    }
    public static List getRenderedFiles(RenderJob o) {
        return o.renderedFiles;
    }
    public static String[] getFontPaths() {
        return fontPaths;
    }
    public static boolean isAborted(RenderJob o) {
        return o.aborted;
    }
    public static String getOutputExtension(RenderJob o) {
        return o.outputExtension;
    }
    public static RenderNotifier getNotifier(RenderJob o) {
        return o.notifier;
    }
    public static RenderCallback getCallback(RenderJob o) {
        return o.callback;
    }
    public static boolean abort(RenderJob o) {
        o.aborted = true;
        return true;
    }
    public static int nextFileIndex(RenderJob o) {
        return o.fileIndex++;
    }
    public static boolean isRawMode(RenderJob o) {
        return o.rawMode;
    }
    public static String getTag() {
        return tag;
    }

    public interface RenderCallback {
        boolean onFileRendered(File file, int index, int att, boolean isori);
        void onFinished(boolean succ);
    }

    /**
     * Handles the renderer's numbered events for this job. It returns false whenever it marks the
     * job aborted, and also when onFileRendered returns false; otherwise it returns true.
     */
    private final class RenderNotifier implements NotifyCallback {
        @Override
        public final Boolean renderNotifyCallback(int event, int index, int count, ByteBuffer buf, Object object) {
            switch (event) {
                case 16:
                    break;
                case 32:
                    // Moves to the next file index, so later buffers go to a new file name.
                    nextFileIndex(RenderJob.this);
                    break;
                case 40:
                    if (!isRawMode(RenderJob.this)) {
                        break;
                    }

                    // Appends this buffer to prefix+index+.raw by seeking to the file's current
                    // length, so several events for one index build a single file; IO errors are
                    // ignored.
                    try {
                        File file = new File(getContext(RenderJob.this).getExternalCacheDir(),
                                getFilePrefix(RenderJob.this) + getFileIndex(RenderJob.this) + ".raw");
                        RandomAccessFile rf = new RandomAccessFile(file, "rw");

                        buf.rewind();
                        rf.seek(rf.length());
                        rf.getChannel().write(buf);
                        rf.close();
                    } catch (IOException ignore) {}

                    break;
                case 48:
                    if (!isRawMode(RenderJob.this)) {
                        // For doc.pdf at index 3, this buffer is written to the external cache as
                        // doc.pdf-3.jpg.
                        File file = new File(getContext(RenderJob.this).getExternalCacheDir(),
                                getFilePrefix(RenderJob.this) + getFileIndex(RenderJob.this) + ".jpg");
                        FileOutputStream fos = null;

                        try {
                            // rewind sets the position to zero so the channel writes the whole
                            // buffer, from the start up to its limit.
                            buf.rewind();
                            fos = new FileOutputStream(file);
                            fos.getChannel().write(buf);
                            fos.close();
                            // Cleared after a successful close so the finally block closes the
                            // stream only on the failure paths.
                            fos = null;
                            renderedFiles.add(file);

                            // A false from the callback is passed back to the renderer without
                            // setting aborted, and the file stays in renderedFiles.
                            if (!getCallback(RenderJob.this).onFileRendered(file, count, index, true)) {
                                return false;
                            }
                        } catch (FileNotFoundException e) {
                            // message is built but not used
                            getTag();
                            new StringBuilder("could not find target file: ").append(file.getAbsolutePath());
                            // FileNotFoundException is a subclass of IOException and so must be
                            // caught first; both paths mark the job aborted and return false.
                            abort(RenderJob.this);
                            return false;
                        } catch (IOException e) {
                            getTag();
                            new StringBuilder("could not create target file: ").append(file.getAbsolutePath());
                            abort(RenderJob.this);
                            return false;
                        }
                        finally {
                                if (fos != null) {
                                    try {
                                        fos.close();
                                    } catch (IOException ignore) {}
                                }
                            }
                    } else {
                        File file = new File(getContext(RenderJob.this).getExternalCacheDir(),
                                getFilePrefix(RenderJob.this) + getFileIndex(RenderJob.this) + ".raw");

                        renderedFiles.add(file);

                        if (!getCallback(RenderJob.this).onFileRendered(file, count, index, true)) {
                        }
                    }

                    break;
                case 64:
                    if (index != count) {
                        abort(RenderJob.this);
                        return false;
                    }

                    break;
                // Both negative events mark the job aborted and return false; run also sends the
                // first one itself when rendering fails.
                case -536870912:
                    getTag();
                    abort(RenderJob.this);
                    return false;
                case -268435456:
                    getTag();
                    abort(RenderJob.this);
                    return false;
                default:
                    getTag();
                    break;
            }

            return true;
        }

        public RenderNotifier() {}

        public RenderNotifier(byte unused) {
            this();
        }
    }

    class RenderThread extends Thread implements Runnable {
        public final File file;
        public final PrintSize printSize;

        /**
         * Builds the PrintSize from format. Format 1 ignores width, height and orientation and
         * uses a fixed size; 2 uses the given width and height. Any other value throws from the
         * constructor, and render's caller receives that exception.
         */
        public RenderThread (File file, int format, int width, int height, int orientation) {
            this.file = file;

            switch (format) {
                case 1:
                    // The roll-paper size takes one of the renderer's print resolutions (180, 360 or 600 dpi).
                    printSize = new PrintSize(1, 360, false, false);
                    return;
                case 2:
                    boolean rotate = false;
                    GenieDefine.OutputOrientation outputOrientation;

                    // Orientation 3 is portrait with the rotate flag set; 1 and 2 set no rotation,
                    // and other values throw.
                    switch (orientation) {
                        case 1:
                            outputOrientation = GenieDefine.OutputOrientation.ORIENTATION_PORTRAIT;
                            break;
                        case 2:
                            outputOrientation = GenieDefine.OutputOrientation.ORIENTATION_LANDSCAPE;
                            break;
                        case 3:
                            outputOrientation = GenieDefine.OutputOrientation.ORIENTATION_PORTRAIT;
                            rotate = true;
                            break;
                        default:
                            throw new IllegalArgumentException("Invalid page orientation.");
                    }

                    printSize = new PrintSize(width, height, outputOrientation, rotate);
                    return;
                default:
                    throw new IllegalArgumentException("Invalid scaling.");
            }
        }

        /**
         * Runs on the render thread after a one second pause. On failure every file recorded for
         * this job is deleted before onFinished. busy is cleared last, under the monitor render
         * also holds, so a render call made inside onFinished is refused.
         */
        private void finish(boolean succ) {
            // wait a moment before reporting the result
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException ignore) {}

            if (!succ) {
                for (Object file : getRenderedFiles(RenderJob.this)) {
                    ((File) file).delete();
                }
            }

            getCallback(RenderJob.this).onFinished(succ);

            synchronized (RenderJob.this) {
                clearBusy(RenderJob.this);
            }
        }

        @Override
        public void run() {
            RenderSettings renderSettings = new RenderSettings(printSize, "");

            if (file == null) {
                finish(false);
                return;
            }

            try {
                // A path without .pdf is not rendered. The input file itself is reported with
                // index 1, att 1 and isori false, and then the job succeeds.
                if (getOutputExtension(RenderJob.this).contentEquals(".jpg")) {
                    getCallback(RenderJob.this).onFileRendered(file, 1, 1, false);
                    finish(true);
                    return;
                } else if (getOutputExtension(RenderJob.this).contentEquals(".pdf")) {
                    // The PDF target wraps the input file; the fonts and the two ICC profiles are
                    // read from the app's assets.
                    RenderTarget target = RenderTarget.createPDFTarget(new PDFDocument(file));
                    ResourceInAssets resourceInAssets = new ResourceInAssets(getContext(RenderJob.this).getAssets(), getFontPaths(), "icc/CNZSRGBC.icc", "icc/CNZJPNA1.icc");
                    GenieRender genieRender = new GenieRender(getContext(RenderJob.this), getNotifier(RenderJob.this), target, renderSettings, resourceInAssets);

                    // A nonzero result from startRender, or an abort recorded by the notifier by
                    // the time it returns, is turned into an exception so the catch below fails
                    // the job.
                    if (genieRender.startRender() != 0) {
                        throw new Exception();
                    } else {
                        if (isAborted(RenderJob.this)) {
                            throw new Exception();
                        }
                    }
                } else {
                    finish(false);
                    return;
                }
            } catch (NoSuchMethodError e) {
                // NoSuchMethodError is an Error, not an Exception, so the next catch would miss
                // it; this path fails the job without notifying.
                e.printStackTrace();
                finish(false);
                return;
            } catch (Exception e) {
                // Sends the notifier its first abort event so aborted is set before finish reports
                // failure.
                getNotifier(RenderJob.this).renderNotifyCallback(-536870912, 0, 0, null, null);
                finish(false);
                return;
            }

            finish(true);
        }
    }

    public RenderJob(Context context) {
        this.rawMode = false;
        this.context = context;
        this.notifier = new RenderNotifier((byte)0);
    }

    /**
     * Synchronized like startRender2 and finish's busy update, so only one caller can start a job
     * at a time; returns false while a job is busy.
     */
    public final synchronized boolean render(File file, int format, int width, int height, int orientation, RenderCallback callback) {
        if (file.getAbsolutePath().endsWith(".pdf")) {
            return startRender2(".pdf", file, format, width, height, orientation, callback);
        }

        return startRender2(".jpg", file, format, width, height, orientation, callback);
    }

    /**
     * Sets busy first, then resets every per-job field before the thread starts, so notifier
     * events never see the previous job's index, abort flag or file list.
     */
    private synchronized boolean startRender2(String outputExtension, File file, int pageScaling, int width, int height, int orientation, RenderCallback callback) {
        if (busy) {
            return false;
        } else {
            busy = true;
        }

        this.outputExtension = outputExtension;
        fileIndex = 0;
        aborted = false;
        this.callback = callback;
        chunkSize = 16;
        rawMode = false;
        // Output names start with the input's name and a dash, e.g. doc.pdf- for doc.pdf.
        filePrefix = file.getName() + "-";
        renderedFiles.clear();
        new RenderThread(file, pageScaling, width, height, orientation).start();

        return true;
    }
}
