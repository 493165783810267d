// Stand-in for AndServer 1.1 (com.yanzhenjie.andserver), not served on Maven Central (only 1.0.2, on org.apache.http): only the members this app calls, on the served org.apache.httpcore.
package com.yanzhenjie.andserver;

import com.yanzhenjie.andserver.annotation.RequestMapping;
import com.yanzhenjie.andserver.util.HttpRequestParser;
import com.yanzhenjie.andserver.website.WebSite;

import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.HttpStatus;
import org.apache.httpcore.entity.ContentType;
import org.apache.httpcore.entity.StringEntity;
import org.apache.httpcore.protocol.HttpContext;
import org.apache.httpcore.protocol.HttpRequestHandler;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Sends a request to the website when it has a file for the path, else to the handler registered
 * for the path (404 when there is none), refusing with 405 a method the handler's
 * {@link RequestMapping} does not list.
 */
class DispatchRequestHandler implements HttpRequestHandler {
    private final WebSite website;
    private final Map<String, RequestHandler> handlers;

    DispatchRequestHandler(WebSite website, Map<String, RequestHandler> handlers) {
        this.website = website;
        this.handlers = new HashMap<>(handlers);
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
        if (website != null && website.intercept(request, context)) {
            website.handle(request, response, context);
            return;
        }
        String path = HttpRequestParser.getRequestPath(request);
        RequestHandler handler = handlers.get(path);
        if (handler == null) {
            response.setStatusCode(HttpStatus.SC_NOT_FOUND);
            response.setEntity(new StringEntity("The resource [" + path + "] was not found.", ContentType.create("text/plain", "utf-8")));
            return;
        }
        RequestMethod[] allowed = allowedMethods(handler);
        if (allowed.length > 0) {
            RequestMethod method;
            try {
                method = RequestMethod.reverse(request.getRequestLine().getMethod());
            } catch (IllegalArgumentException e) {
                method = null;
            }
            if (method == null || !Arrays.asList(allowed).contains(method)) {
                StringJoiner allow = new StringJoiner(", ");
                for (RequestMethod m : allowed) {
                    allow.add(m.name());
                }
                response.setStatusCode(HttpStatus.SC_METHOD_NOT_ALLOWED);
                response.setHeader("Allow", allow.toString());
                response.setEntity(new StringEntity("The request method [" + request.getRequestLine().getMethod()
                        + "] is not allowed.", ContentType.create("text/plain", "utf-8")));
                return;
            }
        }
        handler.handle(request, response, context);
    }

    private static RequestMethod[] allowedMethods(RequestHandler handler) {
        try {
            Method handle = handler.getClass().getMethod("handle", HttpRequest.class, HttpResponse.class, HttpContext.class);
            RequestMapping mapping = handle.getAnnotation(RequestMapping.class);
            return mapping == null ? new RequestMethod[0] : mapping.method();
        } catch (NoSuchMethodException e) {
            return new RequestMethod[0];
        }
    }
}
