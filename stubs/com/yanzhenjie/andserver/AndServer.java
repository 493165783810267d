// Stand-in for AndServer 1.1 (com.yanzhenjie.andserver), not served on Maven Central (only 1.0.2, on org.apache.http): only the members this app calls, on the served org.apache.httpcore.
package com.yanzhenjie.andserver;

public final class AndServer {
    private AndServer() {
    }

    public static Server.Builder serverBuilder() {
        return new Core.Builder();
    }
}
