/*
 * Relays the embedded AndServer's lifecycle callbacks for the CoreService it is built with. Each
 * event is logged and then forwarded to MybroadcastReceiver. On start, the bound address is first
 * stored in the static CoreService.host.
 */
package app.server;

import com.blankj.utilcode.util.LogUtils;
import com.solravo.alralin_devia.WebServer.receiver.MybroadcastReceiver;
import com.solravo.alralin_devia.WebServer.service.CoreService;

import com.yanzhenjie.andserver.Server;

public class ServerEventHandler implements Server.ServerListener {

    public final CoreService service;
    public ServerEventHandler(CoreService coreService){
        service = coreService;
    }


    @Override
    public void onStarted() {
        LogUtils.e("CoreService","服务器启动完成……");
        // The host is published before the broadcast below, so the receiver and later readers of
        // CoreService.host get the same address.
        CoreService.host = CoreService.getServer(service).getInetAddress().getHostAddress();
        System.out.println("主机地址是：" + CoreService.host);
        MybroadcastReceiver.onServerStarted(service,CoreService.host);
    }

    @Override
    public void onError(Exception exception) {
        LogUtils.e("CoreService", "服务器发生错误，错误信息：" + exception.getMessage());
        MybroadcastReceiver.onServerError(service,exception.getMessage());
    }

    @Override
    public void onStopped() {
        LogUtils.e("CoreService","服务器已停止……");
        MybroadcastReceiver.onServerStopped(service);
    }

}
