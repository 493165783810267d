/*
 * Uses a single action carrying an int command and a string message: the static helpers build and
 * send the broadcast, and onReceive turns each known command into a showTitle call on the activity
 * passed to the constructor.
 */
package com.solravo.alralin_devia.WebServer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solravo.alralin_devia.WebServer.service.CoreService;
import com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity;

/**
 * Carries the upload server's state from CoreService to the editor: the service sends it as the
 * broadcast "lyy", the editor's receiver hands it to showTitle with the page address.
 */
public class MybroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION = "lyy";
    private static final String CMD_KEY = "cmd";
    private static final String MESSAGE_KEY = "message";
    /**
     * Command codes 1, 2 and 4; an intent without a command reads as 0 and falls to the default
     * branch, which ignores it.
     */
    private static final int CMD_STARTED = 1;
    private static final int CMD_ERROR = 2;
    private static final int CMD_STOPPED = 4;

    public final EditImageActivity activity;

    public MybroadcastReceiver(EditImageActivity activity) {
        this.activity = activity;
    }

    public static void onServerStarted(Context context, String host) {
        send(context, CMD_STARTED, host);
    }

    public static void onServerError(Context context, String message) {
        send(context, CMD_ERROR, message);
    }

    public static void onServerStopped(Context context) {
        send(context, CMD_STOPPED, null);
    }

    private static void send(Context context, int cmd, String message) {
        Intent intent = new Intent(ACTION);
        intent.putExtra(CMD_KEY, cmd);
        // For the stopped command the message extra is null.
        intent.putExtra(MESSAGE_KEY, message);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, so nothing happens if the receiver gets any broadcast but
        // this one.
        if (!ACTION.equals(intent.getAction())) {
            return;
        }
        String message = intent.getStringExtra(MESSAGE_KEY);
        switch (intent.getIntExtra(CMD_KEY, 0)) {
            case CMD_STARTED:
                activity.showTitle(message, "http://" + message + ":" + CoreService.port, true);
                break;
            case CMD_ERROR:
                activity.showTitle(message, null, false);
                break;
            case CMD_STOPPED:
                activity.showTitle(null, null, false);
                break;
            default:
                break;
        }
    }
}
