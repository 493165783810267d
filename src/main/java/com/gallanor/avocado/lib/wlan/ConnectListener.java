/*
 * Handles the result of WlanConnector's asynchronous connect. On success, it tells the callback,
 * stores the socket channel on the connector, then calls WlanRequestManager.getInstance. On
 * failure, it logs the cause, tells the callback, closes the channel and gracefully shuts down the
 * event loop group that connect created.
 */
package com.gallanor.avocado.lib.wlan;

import com.gallanor.avocado.lib.ConnectWlanDeviceCallback;

import common.util.log.AppLogger;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.socket.SocketChannel;

public class ConnectListener implements ChannelFutureListener {

    public final WlanConnector connector;
    public final ConnectWlanDeviceCallback callback;

    public ConnectListener(WlanConnector connector, ConnectWlanDeviceCallback callback) {
        this.connector = connector;
        this.callback = callback;
    }

    @Override
    public void operationComplete(ChannelFuture future) {
        if (future.isSuccess()) {
            AppLogger.info("connect success");
            callback.onConnect(true);
            WlanConnector.setChannel(connector, (SocketChannel) future.channel());
            WlanRequestManager.getInstance();
        } else {
            // The cause is checked for null before its message is read.
            AppLogger.info("connect failed future.cause() = " + (future.cause() == null ? "null" : future.cause().getMessage()));
            callback.onConnect(false);
            future.channel().close();
            WlanConnector.getEventLoopGroup(connector).shutdownGracefully();
        }
    }
}
