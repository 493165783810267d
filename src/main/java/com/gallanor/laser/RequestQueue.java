/*
 * Runs device requests one after another: add puts them on an unbounded blocking queue, and the
 * dispatcher thread made by start takes them in arrival order, sends each through the Network,
 * parses the reply and posts the outcome to the main looper. Requests added before start wait in
 * the queue until it is called.
 */
package com.gallanor.laser;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs requests one at a time, in the order added, on a dispatcher thread of its own; replies and
 * errors are delivered on the main thread.
 */
public class RequestQueue {
    public final Network network;
    public final BlockingQueue<Request<?>> queue = new LinkedBlockingQueue<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Thread dispatcher;

    public RequestQueue(Network network) {
        this.network = network;
    }

    /**
     * Synchronized together with the null check, so repeated calls create one dispatcher only.
     */
    public synchronized void start() {
        if (dispatcher != null) {
            return;
        }
        dispatcher = new Thread(() -> {
            while (true) {
                try {
                    process(queue.take());
                } catch (InterruptedException e) {
                    // An interrupt ends the loop and the thread; requests still queued then stay
                    // undelivered.
                    return;
                }
            }
        }, "laser-dispatcher");
        dispatcher.setDaemon(true);
        dispatcher.start();
    }

    public <T> Request<T> add(Request<T> request) {
        queue.add(request);
        return request;
    }

    private <T> void process(Request<T> request) {
        Result<T> result;
        // Any GallanorError or RuntimeException from the network or the parser becomes an error
        // Result, so the loop goes on after a bad request.
        try {
            result = request.parseNetworkResponse(network.performRequest(request));
        } catch (GallanorError error) {
            result = Result.error(error);
        } catch (RuntimeException e) {
            result = Result.error(new GallanorException(e));
        }
        request.finish();
        final Result<T> delivered = result;
        mainHandler.post(() -> {
            if (delivered.isSuccess()) {
                request.deliverResponse(delivered.result);
            } else {
                request.deliverError(delivered.error);
            }
        });
    }
}
