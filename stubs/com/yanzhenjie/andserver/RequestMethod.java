// Stand-in for AndServer 1.1 (com.yanzhenjie.andserver), not served on Maven Central (only 1.0.2, on org.apache.http): only the members this app calls, on the served org.apache.httpcore.
package com.yanzhenjie.andserver;

import java.util.Locale;

public enum RequestMethod {
    GET, HEAD, POST, PUT, PATCH, DELETE, OPTIONS, TRACE;

    public static RequestMethod reverse(String method) {
        return valueOf(method.toUpperCase(Locale.ENGLISH));
    }
}
