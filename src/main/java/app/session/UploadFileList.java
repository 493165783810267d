package app.session;

import java.util.List;

/** The pages of one upload, in print order. */
public class UploadFileList {
    public final List<PageItem> pages;

    public UploadFileList(List<PageItem> pages) {
        // Keeps the given list itself, so the caller's later changes show through.
        this.pages = pages;
    }
}
