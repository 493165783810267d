// Stand-in for AndServer 1.1 (com.yanzhenjie.andserver), not served on Maven Central (only 1.0.2, on org.apache.http): only the members this app calls, on the served org.apache.httpcore.
package com.yanzhenjie.andserver;

import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.protocol.HttpContext;

import java.io.IOException;

public interface RequestHandler {
    void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException;
}
