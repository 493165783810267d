/*
 * Keeps one process-wide DefaultSessionFactory in a static field, set by register, plus a Context
 * for each instance. createSession hands that context, the printer, the settings and the pages to
 * the registered factory, so register must run before any session is made.
 */
package app.session;

import android.content.Context;

import app.job.PrintSettings;
import app.print.job.PrintJobBase;
import app.printer.PrinterInfo;

/** Makes the print engine for one upload, with the session factory registered at SDK start. */
public class UploadSessionFactory {
    public static DefaultSessionFactory factory;

    public final Context context;

    public static void register(DefaultSessionFactory sessionFactory) {
        factory = sessionFactory;
    }

    public UploadSessionFactory(Context context) {
        this.context = context;
    }

    public PrintJobBase createSession(PrinterInfo printer, PrintSettings settings, UploadFileList files) {
        // With no factory registered, this fails at once with IllegalStateException.
        if (factory == null) {
            throw new IllegalStateException("no session factory registered");
        }
        return factory.create(context, printer, settings, files);
    }
}
