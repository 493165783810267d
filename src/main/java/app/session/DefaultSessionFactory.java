package app.session;

import android.content.Context;

import app.job.PrintSettings;
import app.print.job.JobConfig;
import app.print.job.PrintJobBase;
import app.print.job.PrintJobController;
import app.printer.PrinterInfo;

/**
 * Builds a BJNP print job (PrintJobController) for a printer: its address, the pages in order, the
 * copies and duplex mode, the host environment and JPEG mode from its capability, the printer
 * clock set through SetJobConfiguration when the printer takes a date and time, and the settings.
 */
public class DefaultSessionFactory {
    public PrintJobBase create(Context context, PrinterInfo printer, PrintSettings settings, UploadFileList files) {
        JobConfig config = new JobConfig();
        config.context = context;
        config.address = printer.ipAddress;
        config.pages = files.pages;
        // The list is assigned, not copied, and its size is taken now, so later changes to
        // files.pages show in pages but not in pageCount.
        config.pageCount = files.pages.size();
        config.reversePage = true;
        config.settings.copies = settings.configured;
        config.settings.duplexMode = settings.duplex;
        config.jobKind = 0;
        // With no capability known, 65535 is sent in place of the printer's host environment.
        config.hostEnvId = printer.getPrintCapability() == null ? 65535 : printer.getHostEnvironment();
        // The clock is set only when a capability exists and the printer reports date-and-time
        // support as 1.
        config.useJobConfiguration = printer.getPrintCapability() != null && printer.getSupportDatetime() == 1;
        config.commandOption = printer.getSessionState();
        config.contentType = printer.getConnectionState();
        config.printSettings = settings;
        return new PrintJobController(config);
    }
}
