// Stand-in for AndServer 1.1 (com.yanzhenjie.andserver), not served on Maven Central (only 1.0.2, on org.apache.http): only the members this app calls, on the served org.apache.httpcore.
package com.yanzhenjie.andserver;

import com.yanzhenjie.andserver.website.WebSite;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

public interface Server {
    boolean isRunning();

    /** Starts listening on a background thread; the listener hears the outcome. */
    void startup();

    /** The address the server listens on, or null when it is not running. */
    InetAddress getInetAddress();

    /** Stops listening on a background thread; the listener hears onStopped. */
    void shutdown();

    interface Builder {
        Builder inetAddress(InetAddress inetAddress);

        Builder port(int port);

        Builder timeout(int timeout, TimeUnit timeUnit);

        Builder website(WebSite website);

        Builder registerHandler(String path, RequestHandler handler);

        Builder listener(ServerListener listener);

        Server build();
    }

    /** Called on the main thread. */
    interface ServerListener {
        void onStarted();

        void onStopped();

        void onError(Exception e);
    }
}
