/*
 * Wraps a PDF document as the renderer's input. The private constructor forces creation through
 * createPDFTarget, which refuses null.
 */
package jp.co.fenrovex.android.genie;

import jp.co.fenrovex.android.genie.pdf.PDFDocument;

/** What the renderer draws from: a PDF document. */
public class RenderTarget {
    public final PDFDocument pdfDocument;

    private RenderTarget(PDFDocument pdfDocument) {
        this.pdfDocument = pdfDocument;
    }

    public static RenderTarget createPDFTarget(PDFDocument document) {
        if (document == null) {
            throw new IllegalArgumentException("Invalid PDF document");
        }
        return new RenderTarget(document);
    }

    /**
     * True for every instance, since createPDFTarget is the only way to build one and it rejects
     * null.
     */
    public boolean isPDFTarget() {
        return pdfDocument != null;
    }

    public PDFDocument getPdfDocument() {
        return pdfDocument;
    }
}
