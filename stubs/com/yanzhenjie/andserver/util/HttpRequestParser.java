// Stand-in for AndServer 1.1 (com.yanzhenjie.andserver), not served on Maven Central (only 1.0.2, on org.apache.http): only the members this app calls, on the served org.apache.httpcore.
package com.yanzhenjie.andserver.util;

import org.apache.httpcore.HttpEntity;
import org.apache.httpcore.HttpEntityEnclosingRequest;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.util.EntityUtils;

import java.io.IOException;
import java.net.URI;

public final class HttpRequestParser {
    private HttpRequestParser() {
    }

    /** The request body as text, in its declared charset or UTF-8; "" when it has none. */
    public static String getContentFromBody(HttpRequest request) throws IOException {
        if (!(request instanceof HttpEntityEnclosingRequest)) {
            return "";
        }
        HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
        return entity == null ? "" : EntityUtils.toString(entity, "utf-8");
    }

    /** The decoded path of the request URI, without its query. */
    public static String getRequestPath(HttpRequest request) {
        String uri = request.getRequestLine().getUri();
        String path;
        try {
            path = URI.create(uri).getPath();
        } catch (IllegalArgumentException e) {
            int q = uri.indexOf('?');
            path = q >= 0 ? uri.substring(0, q) : uri;
        }
        if (path == null || path.isEmpty()) {
            path = "/";
        }
        return path;
    }
}
