// Stand-in for AndServer 1.1 (com.yanzhenjie.andserver), not served on Maven Central (only 1.0.2, on org.apache.http): only the members this app calls, on the served org.apache.httpcore.
package com.yanzhenjie.andserver.website;

import com.yanzhenjie.andserver.RequestHandler;

import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.protocol.HttpContext;

public interface WebSite extends RequestHandler {
    /** Whether this website serves the request (it has a file for its path). */
    boolean intercept(HttpRequest request, HttpContext context);
}
