/*
 * Singleton bridge to the Epson printer driver. The constructor registers the instance as the
 * search listener of the driver's manager. startSearch empties the found list and runs the
 * driver's search on a new thread. The callbacks collect printers and post plain string events on
 * the default EventBus at search begin and end. The two apply methods write print options into the
 * driver's shared EPSetting instance.
 */
package printer.search;

import android.text.TextUtils;

import com.epson.isv.eprinterdriver.Common.EpsPrinter;
import com.epson.isv.eprinterdriver.Ctrl.EPSetting;
import com.epson.isv.eprinterdriver.Ctrl.EPrintManager;
import com.epson.isv.eprinterdriver.Ctrl.ISearchPrinterListener;
import com.epson.isv.eprinterdriver.Ctrl.PageAttribute;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PrinterHub implements ISearchPrinterListener {

    public static final String TIMEOUT_TAG = "EpsonManager.Timeout";

    public static PrinterHub instance;

    /**
     * Printers found in the current search, emptied by startSearch.
     */
    public ArrayList<EpsPrinter> printers;

    public static PrinterHub getInstance() {
        if (instance == null) {
            instance = new PrinterHub();
        }
        return instance;
    }

    public PrinterHub() {
        printers = new ArrayList<>();

        // Registration happens once per instance, so going through getInstance keeps a single
        // listener registered.
        EPrintManager.instance().addSearchListener(this);
    }

    public void startSearch() {
        // Cleared before the thread starts, so results from the previous search are dropped.
        printers.clear();

        new Thread(new SearchRunnable(this)).start();
    }

    @Override
    public void onFindPrinter(EpsPrinter printer) {
        // No duplicate check, so a printer reported twice appears twice.
        printers.add(printer);
    }

    @Override
    public void onSearchBegin() {
        // Subscribers match on these exact String values.
        EventBus.getDefault().post("EPSON_SEARCH_BEGIN");
    }

    @Override
    public void onSearchFinished(int i) {
        EventBus.getDefault().post("EPSON_SEARCH_END");
    }

    public void applySettings(int copies, String imagePath) {
        EPSetting epsetting = EPSetting.instance();
        // Paper size code 11 with the other two arguments fixed. applySettingsForType chooses the
        // size code from the print type instead.
        PageAttribute mAttri = new PageAttribute(11, 3, 4);
        epsetting.setSelPageAttri(mAttri);
        epsetting.setPrintDirection(1);
        epsetting.setColorMode(0);
        epsetting.setPaperSource(128);
        epsetting.setBorderless(true);
        epsetting.setDuplexPrint(false);
        // Copy counts below 1 fall back to one page, so 0 or -2 prints once.
        if (copies > 0) {
            epsetting.setTotalPages(copies);
        }else{
            epsetting.setTotalPages(1);
        }
        // A null or empty path leaves any path already held by the shared EPSetting in place.
        if (!TextUtils.isEmpty(imagePath)) {
            epsetting.setTemporaryImageFilePath(imagePath);
        }
    }

    public void applySettingsForType(int copies, String imagePath, int type) {
        EPSetting epsetting = EPSetting.instance();
        // Paper size code depends on the print type
        int paperSize;
        // Type 2 gives size code 0, type 1 gives 14, and any other type gives 11, the same as
        // applySettings.
        if (type == 2){
            paperSize = 0;
        }else if (type == 1){
            paperSize = 14;
        }else{
            paperSize = 11;
        }
        PageAttribute mAttri = new PageAttribute(paperSize, 3, 4);
        epsetting.setSelPageAttri(mAttri);
        epsetting.setPrintDirection(1);
        epsetting.setColorMode(0);
        epsetting.setPaperSource(128);
        epsetting.setBorderless(true);
        epsetting.setDuplexPrint(false);
        if (copies > 0) {
            epsetting.setTotalPages(copies);
        }else{
            epsetting.setTotalPages(1);
        }
        if (!TextUtils.isEmpty(imagePath)) {
            epsetting.setTemporaryImageFilePath(imagePath);
        }
    }

}
