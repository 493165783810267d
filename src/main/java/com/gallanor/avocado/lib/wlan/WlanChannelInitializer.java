/*
 * Builds each new connection's pipeline in order: an idle watcher, a byte-array encoder and
 * decoder, then the connector's handler.
 */
package com.gallanor.avocado.lib.wlan;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.bytes.ByteArrayDecoder;
import io.netty.handler.codec.bytes.ByteArrayEncoder;
import io.netty.handler.timeout.IdleStateHandler;

public class WlanChannelInitializer extends ChannelInitializer<SocketChannel> {

    public final WlanConnector connector;

    public WlanChannelInitializer(WlanConnector connector) {
        this.connector = connector;
    }

    @Override
    public void initChannel(SocketChannel channel) {
        ChannelPipeline pipeline = channel.pipeline();
        // Fires a writer-idle event after 3 seconds without a write, which WlanNettyHandler
        // answers with a heartbeat.
        pipeline.addLast(new IdleStateHandler(0, 3, 0));
        pipeline.addLast(new ByteArrayEncoder());
        pipeline.addLast(new ByteArrayDecoder());
        // Goes last so it receives decoded byte arrays; connect sets the client before the channel
        // is registered.
        pipeline.addLast(WlanConnector.getClient(connector));
    }
}
