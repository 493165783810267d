// Stand-in for AndServer 1.1 (com.yanzhenjie.andserver), not served on Maven Central (only 1.0.2, on org.apache.http): only the members this app calls, on the served org.apache.httpcore.
package com.yanzhenjie.andserver.upload;

import org.apache.commons.fileupload.UploadContext;
import org.apache.httpcore.Header;
import org.apache.httpcore.HttpEntity;
import org.apache.httpcore.HttpEntityEnclosingRequest;

import java.io.IOException;
import java.io.InputStream;

/** A multipart request body as commons-fileupload reads it. */
public class HttpUploadContext implements UploadContext {
    private final HttpEntityEnclosingRequest request;

    public HttpUploadContext(HttpEntityEnclosingRequest request) {
        this.request = request;
    }

    private HttpEntity entity() {
        return request.getEntity();
    }

    @Override
    public String getCharacterEncoding() {
        HttpEntity entity = entity();
        Header type = entity == null ? null : entity.getContentType();
        if (type != null) {
            for (org.apache.httpcore.HeaderElement element : type.getElements()) {
                org.apache.httpcore.NameValuePair charset = element.getParameterByName("charset");
                if (charset != null) {
                    return charset.getValue();
                }
            }
        }
        return null;
    }

    @Override
    public String getContentType() {
        HttpEntity entity = entity();
        Header type = entity == null ? null : entity.getContentType();
        return type == null ? null : type.getValue();
    }

    @Override
    @Deprecated
    public int getContentLength() {
        return (int) contentLength();
    }

    @Override
    public long contentLength() {
        HttpEntity entity = entity();
        return entity == null ? 0 : entity.getContentLength();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return entity().getContent();
    }
}
