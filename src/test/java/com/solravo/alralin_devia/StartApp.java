package com.solravo.alralin_devia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import peers.cloud.CloudServer;

/**
 * Starts the app under Robolectric from the launcher intent, with the stand-ins running, follows
 * the screens it opens and prints each one. Not a test: run it with
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        CloudServer cloud = Host.startCloud();
        try {
            Activity screen = Host.launch();
            System.out.println("started: " + Host.describe(screen));
            // Four seconds of main-looper time let the timed welcome screen move on; the loop then
            // follows screens until Host.next() returns null.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            for (Activity next = Host.next(); next != null; next = Host.next()) {
                screen = next;
                System.out.println("reached: " + Host.describe(screen));
            }
        } finally {
            // Stopped even if launching throws.
            cloud.stop();
        }
    }
}
