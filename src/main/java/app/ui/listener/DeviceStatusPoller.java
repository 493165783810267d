/*
 * Consumes ticks from an RxJava timer and on each one asks AvocadoManager for the device status,
 * passing a new JPrintStatusListener that wraps this poller.
 */
package app.ui.listener;

import com.gallanor.avocado.lib.AvocadoManager;
import com.solravo.alralin_devia.ui.JPrintActivity;

import io.reactivex.functions.Consumer;

/**
 * 设备状态轮询器
 * 每次收到定时事件时查询设备状态
 */
public class DeviceStatusPoller implements Consumer<Long> {

    /**
     * JPrintActivity实例
     */
    public final JPrintActivity activity;

    /**
     * 构造方法
     * @param activity JPrintActivity实例
     */
    public DeviceStatusPoller(final JPrintActivity activity) {
        this.activity = activity;
    }

    /**
     * 接受定时轮询事件
     * @param ms 定时器发出的序号
     */
    @Override
    public void accept(final Long ms) {
        // The tick value is ignored; each tick sends one request with a fresh listener.
        AvocadoManager.getInstance().getDeviceStatus(new JPrintStatusListener(this));
    }
}
