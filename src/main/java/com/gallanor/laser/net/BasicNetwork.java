/*
 * Runs a Request through a Transport and wraps the returned bytes in a NetworkResponse together
 * with the elapsed milliseconds. On a socket timeout or another IOException it reports an error
 * through the request's ResponseDelivery and then tries the transport again.
 */
package com.gallanor.laser.net;

import android.os.SystemClock;

import com.gallanor.laser.GallanorError;
import com.gallanor.laser.Network;
import com.gallanor.laser.NetworkResponse;
import com.gallanor.laser.Request;
import com.gallanor.laser.ResponseDelivery;
import com.gallanor.laser.TimeoutError;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * 用于执行request
 */
public class BasicNetwork implements Network {
    public final Transport transport;
    public final ByteArrayPool pool;

    public BasicNetwork(Transport transport) {
        this(transport, new ByteArrayPool(16));
    }

    public BasicNetwork(Transport transport, ByteArrayPool pool) {
        this.transport = transport;
        this.pool = pool;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws GallanorError {
        // Taken once before the loop, so the elapsed time in the response includes every earlier
        // failed attempt.
        long requestStart = SystemClock.elapsedRealtime();

        // Leaves only by returning a response or through an exception; after deliverError returns,
        // the loop calls transport.perform again.
        while (true) {
            PayloadResponse payloadResponse = null;
            byte[] payloadData = null;

            try {
                // transport 可能抛出未声明的 IOException，此语句使下面的 catch 能通过编译
                if (false) {
                    throw new SocketTimeoutException();
                }
                payloadResponse = transport.perform(request);

                payloadData = payloadResponse.getData();
                long elapse = SystemClock.elapsedRealtime() - requestStart;
                return new NetworkResponse(payloadData, elapse);
            } catch (SocketTimeoutException e) {
                // Reports a TimeoutError, and deliverError marks the request finished before the
                // next attempt.
                deliverError("socket", request, new TimeoutError());
            } catch (IOException e) {
                if (payloadData != null) {
                    long elapse = SystemClock.elapsedRealtime() - requestStart;
                    new NetworkResponse(payloadData, elapse);
                }

                deliverError("IOException" ,request, new GallanorError());
            }
        }
    }

    /**
     * Marks the request finished before posting the error; a GallanorError thrown by postError is
     * passed on to the caller.
     */
    public static void deliverError(String logPrefix, Request<?> request, GallanorError error) throws GallanorError {
        ResponseDelivery responseDelivery = request.getResponseDelivery();

        request.finish();

        try {
            responseDelivery.postError(error);
        } catch (GallanorError e) {
            throw e;
        }
    }
}
