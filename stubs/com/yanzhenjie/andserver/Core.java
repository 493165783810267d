// Stand-in for AndServer 1.1 (com.yanzhenjie.andserver), not served on Maven Central (only 1.0.2, on org.apache.http): only the members this app calls, on the served org.apache.httpcore.
package com.yanzhenjie.andserver;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.andserver.website.WebSite;

import org.apache.httpcore.ExceptionLogger;
import org.apache.httpcore.config.SocketConfig;
import org.apache.httpcore.impl.bootstrap.HttpServer;
import org.apache.httpcore.impl.bootstrap.ServerBootstrap;

import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The server: httpcore's blocking HttpServer with every request going to one DispatchRequestHandler. */
final class Core implements Server {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final InetAddress inetAddress;
    private final int port;
    private final int timeoutMillis;
    private final DispatchRequestHandler dispatcher;
    private final ServerListener listener;
    private volatile HttpServer httpServer;
    private volatile boolean running;

    private Core(Builder b) {
        this.inetAddress = b.inetAddress;
        this.port = b.port;
        this.timeoutMillis = b.timeoutMillis;
        this.dispatcher = new DispatchRequestHandler(b.website, b.handlers);
        this.listener = b.listener;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void startup() {
        if (running) {
            return;
        }
        new Thread(() -> {
            try {
                HttpServer server = ServerBootstrap.bootstrap()
                        .setListenerPort(port)
                        .setLocalAddress(inetAddress)
                        .setSocketConfig(SocketConfig.custom()
                                .setSoTimeout(timeoutMillis)
                                .setSoReuseAddress(true)
                                .setTcpNoDelay(true)
                                .build())
                        .setServerInfo("AndServer")
                        .registerHandler("*", dispatcher)
                        .setExceptionLogger(ExceptionLogger.NO_OP)
                        .create();
                server.start();
                httpServer = server;
                running = true;
                post(() -> {
                    if (listener != null) {
                        listener.onStarted();
                    }
                });
            } catch (Exception e) {
                post(() -> {
                    if (listener != null) {
                        listener.onError(e);
                    }
                });
            }
        }, "AndServer").start();
    }

    @Override
    public InetAddress getInetAddress() {
        HttpServer server = httpServer;
        return running && server != null ? server.getInetAddress() : null;
    }

    @Override
    public void shutdown() {
        final HttpServer server = httpServer;
        if (!running || server == null) {
            return;
        }
        running = false;
        httpServer = null;
        new Thread(() -> {
            server.shutdown(3, TimeUnit.SECONDS);
            post(() -> {
                if (listener != null) {
                    listener.onStopped();
                }
            });
        }, "AndServer-shutdown").start();
    }

    private static void post(Runnable r) {
        MAIN.post(r);
    }

    static final class Builder implements Server.Builder {
        private InetAddress inetAddress;
        private int port = 8080;
        private int timeoutMillis = 10 * 1000;
        private WebSite website;
        private final Map<String, RequestHandler> handlers = new LinkedHashMap<>();
        private ServerListener listener;

        @Override
        public Server.Builder inetAddress(InetAddress inetAddress) {
            this.inetAddress = inetAddress;
            return this;
        }

        @Override
        public Server.Builder port(int port) {
            this.port = port;
            return this;
        }

        @Override
        public Server.Builder timeout(int timeout, TimeUnit timeUnit) {
            this.timeoutMillis = (int) Math.min(Integer.MAX_VALUE, timeUnit.toMillis(timeout));
            return this;
        }

        @Override
        public Server.Builder website(WebSite website) {
            this.website = website;
            return this;
        }

        @Override
        public Server.Builder registerHandler(String path, RequestHandler handler) {
            handlers.put(path.startsWith("/") ? path : "/" + path, handler);
            return this;
        }

        @Override
        public Server.Builder listener(ServerListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public Server build() {
            return new Core(this);
        }
    }
}
