/*
 * Foreground Android service that runs an embedded HTTP server on this device's LAN address.
 * onCreate picks a random port, posts the notification required for a foreground service, and
 * builds a server. That server serves the assets/web folder and four registered request paths, and
 * reports to a ServerEventHandler. onStartCommand starts the server and onDestroy shuts it down.
 * The system calls onCreate before onStartCommand, so server is always built by the time it is
 * started. The port is kept in a static field so other classes can read it.
 */
package com.solravo.alralin_devia.WebServer.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.blankj.utilcode.util.LogUtils;
import com.solravo.alralin_devia.R;
import com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity;

import com.blankj.utilcode.util.NetworkUtils;
import com.yanzhenjie.andserver.AndServer;
import com.yanzhenjie.andserver.Server;
import com.yanzhenjie.andserver.website.AssetsWebsite;
import app.server.ServerEventHandler;
import app.base.common.util.PrefsHelper;
import printer.scan.PrinterScanner;
import app.alralin.main.feature.server.DeleteFileHandler;
import app.alralin.main.feature.server.DownloadFileHandler;
import app.alralin.main.feature.server.FileListHandler;
import app.alralin.main.feature.server.UploadFileHandler;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Random;

public class CoreService extends Service {
    public static String host = "";
    /**
     * Replaced in every onCreate. The value 1000 holds only until the service first starts.
     */
    public static int port = 1000;

    /**
     * Static accessor for the instance's server field. It is null until onCreate has run.
     */
    public static Server getServer(CoreService coreService) {
        return coreService.server;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
       //服务端口随机生成
        port = new Random().nextInt(9000) + 1000;
        LogUtils.e(TAG, "service已经onCreate");

        //前台service启动
        Intent notificationIntent = new Intent(this, EditImageActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        Notification notification;
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        // API 26 and later require a notification channel. The channel is created, then the
        // builder is tied to it by its id.
        if (Build.VERSION.SDK_INT >= 26) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            String id = "com.solravo.alralin";
            CharSequence name = "Channel One";
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.enableLights(true);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            manager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(this).setChannelId(id);
        } else {
            builder = new NotificationCompat.Builder(this);
        }
        builder.setContentTitle("Cut web Server")
                .setContentText("Service started")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.purcell_logo)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.purcell_logo))
                .setContentIntent(pendingIntent)
                .build();
        notification = builder.build();
        // Id 1 identifies this notification. Calling startForeground keeps the service in the
        // foreground while the server runs.
        startForeground(1, notification);


        //创建web服务
        Server.Builder b = AndServer.serverBuilder();
        // If the address lookup fails, lanAddress returns null and that null is passed to the
        // builder unchanged.
        b.inetAddress(lanAddress());
        b.port(port);
        b.website(new AssetsWebsite(getAssets(), "web"));
        b.registerHandler("/fileDownload", new DownloadFileHandler());
        b.registerHandler("/fileUpload", new UploadFileHandler());
        b.registerHandler("/fileList", new FileListHandler());
        b.registerHandler("/fileDel", new DeleteFileHandler());
        // Server lifecycle events go to ServerEventHandler, which receives this service.
        b.listener(new ServerEventHandler(this));
        server = b.build();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "service已经destroy了");
        // Shuts the server down before the notification is removed.
        server.shutdown();
        // 取消前台Service
        stopForeground(true);

    }

    public static final String TAG = "CoreService";
    public Server server;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        server.startup();
        LogUtils.e(TAG, "service已经onStartCommand");
        // START_NOT_STICKY means the system does not recreate the service after killing it, so the
        // server stays down until the service is started again.
        return START_NOT_STICKY;
    }


    /** This device's address on the LAN (the setting scan_local_ip, else the Wi-Fi address). */
    private static InetAddress lanAddress() {
        try {
            // The default passed to getString is the device's IPv4 address (the true argument), so
            // a stored value takes precedence over it.
            return InetAddress.getByName(PrefsHelper.getString(PrinterScanner.LOCAL_IP_KEY, NetworkUtils.getIPAddress(true)));
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
