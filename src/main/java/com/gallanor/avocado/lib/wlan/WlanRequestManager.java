/*
 * Lazily builds one shared RequestQueue backed by a WlanRequestHandler. It turns JSON payloads and
 * file paths into EncryptedJsonRequest and SendFileRequest objects and adds them to that queue.
 * Every PrinterCommands method reaches the device through getInstance, which also keeps the
 * handler registered as WlanConnector's listener.
 */
package com.gallanor.avocado.lib.wlan;

import com.gallanor.laser.RequestQueue;
import com.gallanor.laser.net.RequestQueueFactory;
import com.gallanor.laser.Result;

import org.json.JSONObject;

/**
 * 进行网络请求发送的中间枢纽类，在此进行请求的分发发送和请求响应的 onSuccess/onError 调用
 * 采用 singleton 模式
 */
public class WlanRequestManager {

    public static WlanRequestManager instance;
    public static WlanRequestHandler bleConnectionHandler;
    public static RequestQueue requestQueue;
    public static String lastPath = "";


    public static WlanRequestManager getInstance() {
        if (instance == null) {
            synchronized (WlanRequestManager.class) {
                if (instance == null) {

                    // The handler is built first because the queue is created around it; instance
                    // is assigned last, once both statics exist.
                    bleConnectionHandler = new WlanRequestHandler();
                    requestQueue = RequestQueueFactory.newRequestQueue(null, bleConnectionHandler);
                    instance = new WlanRequestManager();
                }
            }
        }

        // Runs on every call, not only the first, so if another listener has replaced the handler
        // on WlanConnector, the handler is registered again before any request is queued.
        if (bleConnectionHandler != WlanConnector.getInstance().getListener()) {
            WlanConnector.getInstance().setListener(bleConnectionHandler);
        }

        return instance;
    }

    public void sendFile(String filePath, int timeout, ProgressListener callback,
            Result.SuccessCallback<Boolean> completeListener, Result.ErrorCallback errorListener) {
        SendFileRequest request = new SendFileRequest(filePath, timeout, callback,
                completeListener, errorListener);
        requestQueue.add(request);
    }

    /**
     * 直接发送 JSON 数据的网络请求方法
     *
     * @param content 需要发送的 JSON 内容
     * @param requestId 任务 id
     * @param successListener onSuccess 回调函数，通知请求成功
     * @param errorListener onError 回调函数，通知请求出错
     */
    public void sendRequest(byte[] content, int requestId, Result.SuccessCallback<JSONObject> successListener,
                     Result.ErrorCallback errorListener) {
        // PrinterCommands passes the same SequenceCounter id here that it wrote into the JSON
        // content.
        EncryptedJsonRequest request = new EncryptedJsonRequest(requestId, content, successListener, errorListener);

        requestQueue.add(request);
    }
}
