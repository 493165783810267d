/*
 * Creates a RequestQueue over a BasicNetwork and starts it before handing it back.
 */
package com.gallanor.laser.net;

import android.content.Context;

import com.gallanor.laser.Network;
import com.gallanor.laser.RequestQueue;

public class RequestQueueFactory {
    /**
     *
     * @param context 提供上下文
     * @param transport 数据传输的实现，为 null 时使用 StubTransport
     */
    public static RequestQueue newRequestQueue(Context context, Transport transport) {
        Network network = null;

        if (transport == null) {
            network = new BasicNetwork(new StubTransport());
        } else {
            // Wraps the caller's transport with the default BasicNetwork pool, which has a size
            // limit of 16.
            network = new BasicNetwork(transport);
        }


        return RequestQueueFactory.newRequestQueue(context, network);
    }

    public static RequestQueue newRequestQueue(Context context, Network network) {
        RequestQueue queue = new RequestQueue(network);
        // Called before returning, so the caller receives a queue that has already been started.
        queue.start();

        return queue;
    }
}
