/*
 * Holds a shared device connection over Netty. connect creates a new WlanNettyHandler and event
 * loop group, starts an asynchronous TCP connect and leaves the outcome to ConnectListener.
 * sendData, setListener, getListener and disconnect then act through that handler. The static
 * accessors give ConnectListener and WlanChannelInitializer access to this object's fields.
 */
package com.gallanor.avocado.lib.wlan;

import com.gallanor.avocado.lib.ConnectWlanDeviceCallback;

import common.util.log.AppLogger;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.net.InetSocketAddress;

public class WlanConnector {

    /**
     * Created when the class loads and returned by getInstance.
     */
    public static WlanConnector instance = new WlanConnector();
    public WlanNettyHandler client;
    public SocketChannel channel;
    public EventLoopGroup eventLoopGroup;

    public static EventLoopGroup getEventLoopGroup(WlanConnector connector) {
        return connector.eventLoopGroup;
    }

    public static SocketChannel setChannel(WlanConnector connector, SocketChannel channel) {
        connector.channel = channel;
        return channel;
    }

    public static WlanNettyHandler getClient(WlanConnector connector) {
        return connector.client;
    }

    public static WlanConnector getInstance() {
        return instance;
    }

    public void disconnect() {
        AppLogger.info("disconnect");
        if (client != null) client.closeChannel();
    }

    public void setListener(ResponseListener listener) {
        // Does nothing before connect. The listener lives on the current handler, so after a later
        // connect it must be set again.
        if (client != null) client.setListener(listener);
    }

    public void connect(String host, int port, ConnectWlanDeviceCallback callback) {
        // Each call replaces client and eventLoopGroup with new objects. The method returns before
        // the connection exists, because the connect future is not awaited.
        client = new WlanNettyHandler(callback);
        eventLoopGroup = new NioEventLoopGroup();
        new Bootstrap()
                .channel(NioSocketChannel.class)
                .group(eventLoopGroup)
                .option(ChannelOption.SO_KEEPALIVE, true)
                .option(ChannelOption.TCP_NODELAY, true)
                .handler(new WlanChannelInitializer(this))
                .connect(new InetSocketAddress(host, port))
                .addListener(new ConnectListener(this, callback));
    }

    /**
     * Call only after connect has set client. The call blocks until the handler's write finishes
     * or times out; an interrupted wait returns false.
     */
    public boolean sendData(byte[] data) {
        try {
            return client.sendData(data);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

    public ResponseListener getListener() {
        if (client != null) {
            return client.getListener();
        }
        return null;
    }

}
