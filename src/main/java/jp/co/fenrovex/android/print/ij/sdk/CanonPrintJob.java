package jp.co.fenrovex.android.print.ij.sdk;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.upload.FileUploader;
import print.render.PrintCodeMap;
import canon.print.control.PrintJobCallback;
import app.printer.PrinterInfo;
import app.job.PrintJobImpl;
import app.job.PrintSettings;

/**
 * Represents a single print job.
 */
public final class CanonPrintJob
{
    /**
     * Represents the configuration entry added into the CanonPrintJob.
     */
    public enum Configuration
    {
        MediaType,
        PaperSize,
        Borderless,
        ColorMode,
        Duplex,
        Copies
    }

    /**
     * Represents the UNSET value of the configuration.
     */
    public static final int UNSET_VALUE = 0xFFFF;

    /**
     * Represents the status of the CanonPrintJob.
     */
    public enum PrintJobStatus
    {
        Idle,
        Preparing,
        Printing,
        Canceling,
        Canceled,
        Succeeded,
        Failed_InvalidConfig,
        Failed_Rendering,
        Failed_PaperJam,
        Failed_Connection,
        Failed
    }

    /**
     * Shared across all jobs. Ids start at 1 and are unique within the process.
     */
    public static final AtomicInteger idCounter = new AtomicInteger(0);

    /**
     * Matched by index with mimeTypes. Lookups stop at the first match, so ".jpg" maps to
     * "image/jpeg" and "application/pdf" maps back to ".pdf".
     */
    public static final String[] extensions = new String[] { ".jpg", ".jpg", ".jpeg", ".jpe", ".pdf", ".pdf" };
    public static final String[] mimeTypes = new String[] { "image/jpeg", "image/jpg", "image/jpeg", "image/jpeg", "application/pdf", "application/x-pdf" };

    public Map extras;
    public Map configValues;
    public int id;
    public File file;
    public File tempFile;
    public ArrayList entries;
    public PrintJobStatus status;
    public boolean canceled;
    public boolean enabled;
    public int width;
    public int height;
    public float progress;
    public int totalPages;
    public int printedPages;
    public int errorCount;
    public int retryCount;
    public CanonPrintDevice device;

    /**
     * Constructor
     */
    public CanonPrintJob()
    {
        this.extras = new HashMap();
        this.configValues = new HashMap();
        // incrementAndGet keeps ids unique even when jobs are created on several threads.
        this.id = idCounter.incrementAndGet();
        this.file = null;
        this.tempFile = null;
        this.entries = new ArrayList();
        this.status = PrintJobStatus.Idle;
        this.canceled = false;
        this.enabled = true;
        // Width and height start at 1 until a source is set.
        this.width = 1;
        this.height = 1;
        this.totalPages = 0;
        this.printedPages = 0;
        this.errorCount = 0;
        this.retryCount = 0;
        this.progress = 0.0f;
    }

    /**
     * Sets an application-defined value to the job object.
     *
     * @param key  A non-duplicated key.
     * @param data The application-defined value.
     */
    public final void setExtra(String key, Object data)
    {
        this.extras.put(key, data);
    }

    /**
     * Gets an application-defined value associated with the key from the job object.
     * <p>
     * This method returns null if no value exists for the given key,
     * or the type does not match.
     *
     * @param key The associated key.
     * @param type The type of value.
     */
    public final Object getExtra(String key, Class type)
    {
        Object data = null;
        try
        {
            // A value of the wrong type makes cast throw, and that is turned into null.
            data = type.cast(this.extras.get(key));
        }
        catch (Exception exception)
        {
            data = null;
        }
        return data;
    }

    /**
     * Adds the key-value pair to the configuration.
     *
     * @param key   The key
     * @param value The value
     */
    public final void setConfig(Configuration key, int value)
    {
        this.configValues.put(key, value);
    }

    /**
     * Gets the target configuration value.
     *
     * @param key The target key
     * @return The associated value, or UNSET_VALUE if none was set.
     */
    public final int getConfig(Configuration key)
    {
        Object value = this.configValues.get(key);
        // Any key never set reads as UNSET_VALUE (0xFFFF), not 0.
        return value == null ? UNSET_VALUE : (int) ((Integer) value);
    }

    /**
     * Copies the current settings of the connected printer into this job's configuration.
     *
     * @return  false if the printer is not connected or its settings are not available.
     */
    public final boolean applyDeviceSettings(Context context, CanonPrintDeviceBase printer)
    {
        if (printer == null || !printer.isConnected())
        {
            return false;
        }
        PrinterInfo printerInfo = printer.printerInfo;
        if (printerInfo == null)
        {
            return false;
        }
        if (!(printerInfo instanceof PrintJobImpl))
        {
            return false;
        }

        printerInfo.getDeviceList();
        PrintSettings obj = ((PrintJobImpl) printerInfo).primarySettings;
        // The printer reports its own codes, which are converted to the job's configuration codes.
        // Copies is always reset to 1.
        int value = PrintCodeMap.toColorModeCode(obj.colorMode);
        setConfig(Configuration.ColorMode, value);
        value = PrintCodeMap.toPaperSizeCode(obj.paperSize);
        setConfig(Configuration.PaperSize, value);
        value = PrintCodeMap.toMediaTypeCode(obj.mediaType);
        setConfig(Configuration.MediaType, value);
        value = PrintCodeMap.toBorderlessCode(obj.borderless);
        setConfig(Configuration.Borderless, value);
        value = PrintCodeMap.toDuplexCode(obj.duplex);
        setConfig(Configuration.Duplex, value);
        setConfig(Configuration.Copies, 1);
        return true;
    }

    /**
     * Cancels this job.
     * <p>
     * If this job is not bound to a device, this method only marks it as canceled.
     *
     * @return  true if this job starts/continues cancellation.
     */
    public final boolean cancel()
    {
        // The flag is set even when no device is bound, so a job canceled before printing stays
        // marked as canceled.
        this.canceled = true;
        if (this.device != null)
        {
            this.status = PrintJobStatus.Canceling;
            // Stops any upload in progress, then notifies the listener of the Canceling state.
            FileUploader context = this.device.statusChecker;
            if (context != null)
            {
                context.cancel();
            }
            PrintJobCallback printListener = this.device.listener;
            if (null != printListener)
            {
                printListener.onJobUpdate(this);
            }
            return true;
        }
        return false;
    }

    /**
     * Sets the reference to image file pointed by the given URI.
     * <p>
     * The given image will be copied into app-specific location
     * by force.
     *
     * @param uri the URI of target.
     * @param widthValue the width of image.
     * @param heightValue the height of image.
     */
    public final void setSourceUri(Uri uri, int widthValue, int heightValue, Context context)
    {
        ContentResolver resolver = context.getContentResolver();
        File targetFile = null;
        if (resolver != null)
        {
            // The copy goes into app-specific external storage. If that is unavailable, or the
            // copy fails, file ends up null while width and height are still stored.
            File tempOutputDir = context.getExternalFilesDir(null);
            if (tempOutputDir != null)
            {
                // The millisecond timestamp keeps names distinct between calls. The extension is
                // added from the detected type and becomes "null" when the type is unknown.
                File target = new File(tempOutputDir.getPath() + "/" + String.format("temp_%s", System.currentTimeMillis()) + getFileExtension(resolver, uri));
                if (copyStream(resolver, uri, Uri.fromFile(target)))
                {
                    this.tempFile = target;
                    targetFile = target;
                }
            }
        }
        this.file = targetFile;
        this.width = widthValue;
        this.height = heightValue;
    }

    /**
     * Stores a file specifying a content to the job.
     *
     * @param file   the target file.
     * @param width  the width of content.
     * @param height the height of content.
     */
    @Deprecated
    public final void setFile(File file, int width, int height)
    {
        this.file = file;
        this.width = width;
        this.height = height;
    }

    /**
     * Returns true once the status has left Idle, Preparing, Printing and Canceling.
     *
     * @return  Whether this job is in none of those states
     */
    public final boolean isRunning()
    {
        // The name suggests otherwise, but this returns true only in a final state, such as
        // Canceled, Succeeded or any Failed status.
        return (this.status != PrintJobStatus.Idle &&
                this.status != PrintJobStatus.Preparing &&
                this.status != PrintJobStatus.Printing &&
                this.status != PrintJobStatus.Canceling);
    }

    /**
     * Gets the current status of this job.
     *
     * @return The current status of this job.
     */
    public final PrintJobStatus getStatus()
    {
        return this.status;
    }

    /**
     * Gets the number of printed pages of this job.
     *
     * @return The number of printed pages
     */
    public final int getPrintedPages()
    {
        return this.printedPages;
    }

    /**
     * Return the total pages of this job.
     *
     * @return The total pages.
     */
    public final int getTotalPages()
    {
        return this.totalPages;
    }

    /**
     * Gets current progress of this job.
     *
     * @return Current progress of this job
     */
    public final float getProgress()
    {
        return this.progress;
    }

    /**
     * Gets the total retry count of this job.
     *
     * @return The total retry count
     */
    public final int getRetryCount()
    {
        return this.retryCount;
    }

    /**
     * Gets the total error count of this job.
     *
     * @return The total error count
     */
    public final int getErrorCount()
    {
        return this.errorCount;
    }

    /**
     * Returns the identification number of this job.
     *
     * @return The identification number of this job
     */
    public final int getId()
    {
        return this.id;
    }

    public static boolean copyStream(ContentResolver resolver, Uri from, Uri to)
    {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try
        {
            inputStream = resolver.openInputStream(from);
            outputStream = resolver.openOutputStream(to);
            byte buffer[] = new byte[8192];
            int n;
            while ((n = inputStream.read(buffer)) != -1)
            {
                outputStream.write(buffer, 0, n);
            }
            // Returns true only once the whole input has been copied. The streams are closed in
            // every case.
            return true;
        }
        catch (IOException | NullPointerException exception)
        {
            return false;
        }
        finally
        {
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (IOException ignored) {}
            }
            if (outputStream != null)
            {
                try
                {
                    outputStream.close();
                }
                catch (IOException ignored) {}
            }
        }
    }

    public static String getFileExtension(ContentResolver resolver, Uri uri)
    {
        if (uri == Uri.EMPTY)
        {
            return null;
        }
        String type = null;
        String scheme = uri.getScheme();
        if (scheme != null)
        {
            if (scheme.equals("file"))
            {
                String path = uri.getPath();
                if (path != null)
                {
                    int pos = path.lastIndexOf("/");
                    int i = path.lastIndexOf(".");
                    // A dot before the last '/', a leading dot, a trailing dot, or a trailing
                    // slash all mean there is no usable extension.
                    if (i < pos || i <= 0 || i == path.length() - 1 || pos == path.length() - 1)
                    {
                        type = null;
                    }
                    else
                    {
                        String ext = "." + path.substring(i + 1);
                        ext = ext.toLowerCase(Locale.getDefault());
                        for (i = 0; i < extensions.length; i++)
                        {
                            if (extensions[i].equalsIgnoreCase(ext))
                            {
                                type = mimeTypes[i];
                                break;
                            }
                        }
                    }
                }
            } else
            {
                // For content and other non-file URIs the type comes from the resolver.
                type = resolver.getType(uri);
            }
        }

        if (type == null)
        {
            return null;
        }
        else if ("image/*".equalsIgnoreCase(type))
        {
            return ".jpg";
        }

        for (int i = 0; i < mimeTypes.length; i++)
        {
            if (mimeTypes[i].equalsIgnoreCase(type))
            {
                return extensions[i];
            }
        }
        return null;
    }
}
