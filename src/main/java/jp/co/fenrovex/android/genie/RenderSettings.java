package jp.co.fenrovex.android.genie;

/**
 * How the renderer lays out pages: the print size, the page range ("" = all), JPEG output, no
 * finishing, and the band height of 16 lines the job code hands over.
 */
public class RenderSettings {
    public final PrintSize printSize;
    public final String pageRange;

    public RenderSettings(PrintSize printSize, String pageRange) {
        this.printSize = printSize;
        this.pageRange = pageRange;
    }

    public PrintSize getPrintSize() {
        return printSize;
    }

    public Finishing getFinishing() {
        return null;
    }

    public GenieDefine.OutputFormat getOutputFormat() {
        return GenieDefine.OutputFormat.OUTPUT_JPEG_YCbCr_888;
    }

    public int getDpiOfPrintSize() {
        // A missing print size gives 0 dpi rather than an exception.
        return printSize == null ? 0 : printSize.getDpiOfPrintSize();
    }

    public String getPageRange() {
        return pageRange;
    }

    public int getBandWidth() {
        // There are 16 lines per band; a page 600 lines tall comes in 38 bands, the last with 8
        // lines.
        return 16;
    }
}
