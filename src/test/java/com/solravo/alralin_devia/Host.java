package com.solravo.alralin_devia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.base.common.util.PrefsHelper;
import app.common.core.net.client.RetrofitClient;
import peers.cloud.CloudServer;

/**
 * The host's part of a run under Robolectric: the peers, what an installed APK would give, the
 * launcher intent, following the screens the app starts, and what a screen shows.
 */
public final class Host {

    private Host() {
    }

    /** Starts the cloud stand-in and points the app's API setting at it. */
    public static CloudServer startCloud() throws Exception {
        // Port 0 lets the server take a free port, so the URL must come from baseUrl() and not
        // from a fixed value.
        CloudServer cloud = CloudServer.start(new File("stubs/peers/cloud/data"), 0);
        // Stored before any screen is built, so the app's API calls go to this server.
        PrefsHelper.put(RetrofitClient.BASE_URL_KEY, cloud.baseUrl());
        return cloud;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the activity the launcher would start. */
    public static Activity launch() throws Exception {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        // An intent with no component, such as an implicit one, fails here, so only explicit and
        // launcher intents can be started.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist on
        // return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the app to start a screen, then starts it; null when none was asked for. */
    public static Activity next() throws Exception {
        // waitFor does not fail on timeout, so the intent below can still be null.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // This removes the intent it returns, so each call to next() takes the following screen in
        // order.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** Runs the main looper until the condition holds or 10 s have passed. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle() runs only tasks already due, without moving the looper clock forward.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last run, so work posted while the condition became true has been done.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast (utilcode shows toasts with a view of their own). */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        texts(toast.getView(), out);
        // Every piece starts with " | ", so substring(3) drops the first separator: " | Saved"
        // gives "Saved".
        return out.length() == 0 ? null : out.substring(3);
    }

    /** The screen's name and the texts it shows. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName());
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // A hidden view hides its whole subtree, so none of its children are read.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText shows its hint instead, so the hint is what the screen shows.
            CharSequence shown = text.getText().length() == 0 && text instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.length() > 0) {
                out.append(" | ").append(shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
