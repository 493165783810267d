// Stand-in for AndServer 1.1 (com.yanzhenjie.andserver), not served on Maven Central (only 1.0.2, on org.apache.http): only the members this app calls, on the served org.apache.httpcore.
package com.yanzhenjie.andserver.upload;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.FileItemHeadersSupport;
import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.util.Streams;
import org.apache.httpcore.HttpEntityEnclosingRequest;
import org.apache.httpcore.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * commons-fileupload reading a multipart httpcore request into FileItems, in request order.
 * It wraps FileUpload rather than extending it: FileUploadBase also declares
 * parseRequest(HttpServletRequest), so any parseRequest call on a subclass would need the
 * servlet API on the class path.
 */
public class HttpFileUpload {
    private final FileItemFactory fileItemFactory;
    private final FileUpload fileUpload;

    public HttpFileUpload(FileItemFactory fileItemFactory) {
        this.fileItemFactory = fileItemFactory;
        this.fileUpload = new FileUpload(fileItemFactory);
    }

    public List<FileItem> parseRequest(HttpRequest request) throws FileUploadException {
        if (!(request instanceof HttpEntityEnclosingRequest)) {
            throw new FileUploadException("The request has no body.");
        }
        List<FileItem> items = new ArrayList<>();
        boolean ok = false;
        try {
            FileItemIterator iterator = fileUpload.getItemIterator(new HttpUploadContext((HttpEntityEnclosingRequest) request));
            while (iterator.hasNext()) {
                FileItemStream stream = iterator.next();
                FileItem item = fileItemFactory.createItem(stream.getFieldName(), stream.getContentType(),
                        stream.isFormField(), stream.getName());
                items.add(item);
                try (InputStream in = stream.openStream(); OutputStream out = item.getOutputStream()) {
                    Streams.copy(in, out, false);
                }
                if (item instanceof FileItemHeadersSupport) {
                    ((FileItemHeadersSupport) item).setHeaders(stream.getHeaders());
                }
            }
            ok = true;
            return items;
        } catch (IOException e) {
            throw new FileUploadException("Processing of multipart/form-data request failed. " + e.getMessage(), e);
        } finally {
            if (!ok) {
                for (FileItem item : items) {
                    item.delete();
                }
            }
        }
    }
}
