/*
 * Netty handler for the device connection. It keeps the context of the active channel, writes
 * outgoing byte arrays through it and waits for each write. It passes every received byte array to
 * a ResponseListener and reports channel activity to the connect callback. A heartbeat frame is
 * built once in the constructor and written whenever the idle handler reports no writes.
 */
package com.gallanor.avocado.lib.wlan;

import com.gallanor.avocado.lib.ConnectWlanDeviceCallback;
import com.gallanor.laser.config.PrinterConfig;
import com.gallanor.laser.frame.Frame;
import com.gallanor.laser.frame.sequence.ByteUtils;

import common.util.log.AppLogger;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.util.concurrent.TimeUnit;

public class WlanNettyHandler extends SimpleChannelInboundHandler<byte[]> {

    public String tag = "MyNettyChannelHandle";
    public ConnectWlanDeviceCallback connectCallback;
    /**
     * Holds the context of the current channel; channelActive sets it, and only closeChannel
     * clears it.
     */
    public ChannelHandlerContext channel = null;
    public ResponseListener listener;

    public PrinterConfig config;
    /**
     * Built once and reused for every heartbeat, so its sequence number never changes.
     */
    public byte[] heartbeatFrame;

    public WlanNettyHandler(ConnectWlanDeviceCallback connectCallback) {
        this.connectCallback = connectCallback;
        config = new PrinterConfig();
        // Fields come from a new PrinterConfig's getters, and the sequence number comes from
        // WlanRequestHandler.sequenceNumber, which advances once per handler built.
        heartbeatFrame = new Frame.Builder()
                .setSender((byte) config.getBrightness())
                .setReceiver(config.getMode())
                .setCommand(config.getDensity())
                .setSubcommand((byte) 0x04)
                .setStatus(config.getQuality())
                .setSessionId(0)
                .setSequenceNo(WlanRequestHandler.sequenceNumber++)
                .setParamA(0)
                .setParamB(0)
                .setAckRequired(false)
                .setEncryptionMode(config.getCopies())
                .setPayload(new byte[0])
                .build();
    }

    public void closeChannel() {
        // Only an active channel is closed and forgotten; an inactive context stays stored.
        if (channel != null && channel.channel().isActive()) {
            channel.channel().close();
            channel = null;
        }
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void channelRead0(ChannelHandlerContext ctx, byte[] msg) {
        // Each message is one chunk as ByteArrayDecoder produced it; no framing runs first, so a
        // reply may arrive split or joined. With no listener, the data is only logged.
        AppLogger.log((Object) ("channelRead0 msg = " + ByteUtils.toHexString(msg)));
        if (listener != null) {
            listener.handleResponse(msg);
        }
    }

    public boolean sendData(byte[] data) throws InterruptedException {
        AppLogger.log((Object) ("data.length = " + data.length + " data = " + ByteUtils.toHexString(data)));
        if (channel != null) {
            ChannelFuture future = channel.writeAndFlush(data);
            // Waits up to 20 seconds. If the write is still pending then, isSuccess is false, and
            // failure is reported even if the write completes later.
            future.await(20000, TimeUnit.MILLISECONDS);
            AppLogger.debug("future.isSuccess() = " + future.isSuccess() + "  future.isDone() = " + future.isDone()
                    + " future.isCancelled() = " + future.isCancelled());
            return future.isSuccess();
        } else {
            AppLogger.info("ctx == null is " + (channel == null));
        }
        return false;
    }

    public ResponseListener getListener() {
        return listener;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        // Closes any earlier active context before storing the new one, so writes go to a single
        // channel.
        closeChannel();
        this.channel = ctx;
        AppLogger.info("channelActive");
        connectCallback.onChannelActive(true);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        AppLogger.info("channelInactive");
        connectCallback.onChannelActive(false);
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // Passes the event down the pipeline first. Only writer-idle events send the heartbeat,
        // written straight to this context.
        super.userEventTriggered(ctx, evt);
        AppLogger.debug("userEventTriggered0");
        if (evt instanceof IdleStateEvent) {
            AppLogger.debug("userEventTriggered1");
            IdleState e = ((IdleStateEvent) evt).state();
            if (e == IdleState.WRITER_IDLE) {
                AppLogger.warn("userEventTriggered2  buff = " + ByteUtils.toHexString(heartbeatFrame));
                ctx.writeAndFlush(heartbeatFrame);
            }
        }
    }
}
