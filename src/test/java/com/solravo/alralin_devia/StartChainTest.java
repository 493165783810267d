/*
 * Drives the app's start sequence under Robolectric, with a fresh CloudServer started before each
 * test and stopped after it. afterFade launches from the launcher, moves the main looper's clock
 * on four seconds and returns the screen that was opened next. login builds on afterFade: it types
 * the credentials, clicks login and runs the main-thread work that is due. Each test then checks
 * where the app went through Host.next, and checks what was saved through PrefsHelper and the
 * server's session state. The later tests walk the Splash pager and the main screen's tabs.
 */
package com.solravo.alralin_devia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solravo.alralin_devia.fragment.HomeFragment;
import com.solravo.alralin_devia.fragment.MineFragment;
import com.solravo.alralin_devia.fragment.ParamFragment2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.base.common.util.PrefsHelper;
import peers.cloud.CloudServer;

/**
 * The program's start: Welcome, Login, Splash and the main screen's tabs, against the cloud
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = Host.startCloud();
    }

    @After
    public void stopCloud() {
        // This runs after every test, failed ones included, so the next test's startCloud always
        // gets a fresh server.
        cloud.stop();
    }

    private Activity afterFade() throws Exception {
        Host.launch();
        // idleFor advances the looper clock by 4 s and runs the delayed tasks due in that window;
        // without it the first screen would still be showing when Host.next is asked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return Host.next();
    }

    private LoginActivity login(String email, String password) throws Exception {
        // The cast assumes the launch ends on Login; with a valid saved login it ends on Main, so
        // this would throw ClassCastException.
        LoginActivity login = (LoginActivity) afterFade();
        login.etEmail.setText(email);
        login.etPwd.setText(password);
        login.findViewById(R.id.tvLogin).performClick();
        // idle runs only the tasks already due, so answers that arrive later from the server must
        // be waited for with Host.waitFor.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    @Test
    public void withoutSavedLoginTheLauncherOpensLogin() throws Exception {
        assertTrue(afterFade() instanceof LoginActivity);
    }

    @Test
    public void firstLoginGoesThroughSplashAndSavesTheUser() throws Exception {
        // The prefs hold no userId yet, so the first login goes through Splash.
        LoginActivity login = login("alice@example.com", "alice-pass-1");
        Activity next = Host.next();
        assertTrue(next instanceof SplashActivity);
        assertTrue(login.isFinishing());
        assertEquals("1001", PrefsHelper.getString("userId"));
        assertTrue(PrefsHelper.getBoolean("isLogin"));
        assertTrue(cloud.sessionLive(PrefsHelper.getString("sessionId")));
        assertEquals("alice@example.com", PrefsHelper.getString("email"));
        // loginTime is in milliseconds, so this requires a save within one minute of now.
        assertTrue(System.currentTimeMillis() - PrefsHelper.getLong("loginTime") < 60000);
    }

    @Test
    public void theSameUserLogsInStraightToMain() throws Exception {
        // A saved userId equal to the one the login returns, 1001, makes the app skip Splash.
        PrefsHelper.putString("userId", "1001");
        login("alice@example.com", "alice-pass-1");
        assertTrue(Host.next() instanceof MainActivity);
    }

    @Test
    public void loginErrorsStayOnLogin() throws Exception {
        login("alice@example.com", "wrong");
        Host.waitFor(() -> Host.lastToast() != null);
        assertEquals(Host.app().getString(R.string.incorrect_account_or_password), Host.lastToast());
        // A failed login leaves the saved email as the empty string.
        assertEquals("", PrefsHelper.getString("email"));
        assertNull(Host.next());

        login("closed@example.com", "closed-pass-3");
        // The toast from the previous attempt is still the latest one, so the test waits for this
        // exact text and not just for any toast.
        Host.waitFor(() -> Host.app().getString(R.string.account_failure).equals(Host.lastToast()));
        assertEquals(Host.app().getString(R.string.account_failure), Host.lastToast());

        // These two inputs are rejected before any request is sent, which is why their toasts are
        // checked without waiting.
        login("not-an-email", "x");
        assertEquals(Host.app().getString(R.string.illegal_email), Host.lastToast());
        login("alice@example.com", "");
        assertEquals(Host.app().getString(R.string.login_input_pwd), Host.lastToast());
        assertNull(Host.next());
    }

    @Test
    public void aRecentSavedLoginSignsInAgainByItself() throws Exception {
        login("alice@example.com", "alice-pass-1");
        // This consumes the Splash screen, so that afterFade's Host.next returns the screen the
        // relaunch opened.
        Host.next();
        String session = PrefsHelper.getString("sessionId");
        assertTrue(afterFade() instanceof MainActivity);
        assertEquals(session, PrefsHelper.getString("sessionId"));
    }

    @Test
    public void aLoginOlderThanSevenDaysIsCleared() throws Exception {
        login("alice@example.com", "alice-pass-1");
        Host.next();
        // 8L * 24 * 3600 * 1000 = 691,200,000 ms, which is eight days; the L keeps the product a
        // long.
        PrefsHelper.put("loginTime", System.currentTimeMillis() - 8L * 24 * 3600 * 1000);
        assertTrue(afterFade() instanceof LoginActivity);
        assertFalse(PrefsHelper.getBoolean("isLogin"));
        assertEquals("", PrefsHelper.getString("sessionId"));
    }

    @Test
    public void splashShowsTheCoversThenMain() throws Exception {
        login("alice@example.com", "alice-pass-1");
        SplashActivity splash = (SplashActivity) Host.next();
        // pageViews is filled in asynchronously once the covers are ready.
        Host.waitFor(() -> splash.pageViews != null);
        assertTrue(PrefsHelper.getString("cover_one").endsWith(".png"));
        ViewPager pager = splash.viewPager;
        assertEquals(2, pager.getAdapter().getCount());
        // With two pages, tvGoOn stays hidden on page 0 and shows only on the last page, index 1.
        assertEquals(View.GONE, splash.tvGoOn.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, splash.tvGoOn.getVisibility());
        splash.tvGoOn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Host.next() instanceof MainActivity);
    }

    @Test
    public void mainShowsItsThreeTabs() throws Exception {
        PrefsHelper.putString("userId", "1001");
        login("alice@example.com", "alice-pass-1");
        // Main opens at once because the userId was set beforehand.
        MainActivity main = (MainActivity) Host.next();
        assertTrue(main.currentFragment instanceof HomeFragment);
        assertTrue(main.homeFragment.isVisible());
        main.tvParam.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.currentFragment instanceof ParamFragment2);
        assertTrue(main.paramFragment.isVisible());
        assertFalse(main.homeFragment.isVisible());
        main.tvMine.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.currentFragment instanceof MineFragment);
        // The email on the Mine tab appears asynchronously, so the test waits for it before the
        // assert.
        Host.waitFor(() -> "alice@example.com".equals(main.mineFragment.tvEmail.getText().toString()));
        assertEquals("alice@example.com", main.mineFragment.tvEmail.getText().toString());
    }
}
