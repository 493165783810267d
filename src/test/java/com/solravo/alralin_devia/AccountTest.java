/*
 * Drives the app's account screens under Robolectric against a local CloudServer that runs for
 * each test. Host starts screens, returns the one started next and waits for conditions, while
 * click runs queued main-looper work so a tap's effects can be asserted at once. mineTab signs in
 * and opens the Mine tab, and most tests start from it; checks then compare what the screens show
 * with what the server stores. The reset test swaps RxJava's computation scheduler for a
 * TestScheduler so the resend countdown moves only when the test advances it, and puts the default
 * back in finally.
 */
package com.solravo.alralin_devia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.solravo.alralin_devia.fragment.MineFragment;
import com.solravo.alralin_devia.ui.RelationActivity;
import com.solravo.login.ui.ForgetPwdActivity;
import com.solravo.login.ui.ForgetPwdNextActivity;
import com.zh.common.base.CustomBean;
import com.zh.common.exception.ApiException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.base.common.http.HttpCallback;
import app.common.AppConstants;
import app.common.LocaleUtils;
import app.base.common.util.PrefsHelper;
import app.net.api.DeviceApi;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import peers.cloud.CloudServer;

/**
 * The Mine tab and the screens it opens: user details, avatar, companies, logout, language; the
 * password reset from the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    static final String EMAIL = "alice@example.com";
    /**
     * Started before each test and stopped after it; tests read stored users, sessions and mailed
     * codes from it.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = Host.startCloud();
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    static void click(View view) {
        // performClick may only post work to the main thread; idling the main looper runs that
        // work before the caller asserts.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static LoginActivity loginScreen() throws Exception {
        return (LoginActivity) Host.start(new Intent(Host.app(), LoginActivity.class));
    }

    /** Signs in as a returning user and opens the Mine tab. */
    static MainActivity mineTab(String email, String password) throws Exception {
        // Written before the login screen starts, so that screen reads it from its first moment.
        PrefsHelper.putString("userId", "1001");
        LoginActivity login = loginScreen();
        login.etEmail.setText(email);
        login.etPwd.setText(password);
        click(login.findViewById(R.id.tvLogin));
        // Host.next gives the activity the last action started, here the main screen opened after
        // a successful login.
        MainActivity main = (MainActivity) Host.next();
        click(main.tvMine);
        return main;
    }

    /** Runs one request of the app's own API and waits for its answer. */
    static void call(java.util.function.Consumer<HttpCallback<CustomBean>> request) throws Exception {
        // An array so the anonymous callback can set the flag the waiting lambda reads.
        boolean[] done = {false};
        request.accept(new HttpCallback<CustomBean>(null) {
            @Override
            public void onSuccess(CustomBean bean) {
                done[0] = true;
            }

            @Override
            public void onError(ApiException e) {
                // Any API error fails the test instead of leaving it waiting.
                throw new AssertionError(e.getMessage());
            }
        });
        Host.waitFor(() -> done[0]);
        // Fails the test if waitFor came back without a successful answer.
        assertTrue(done[0]);
    }

    @Test
    public void mineShowsTheUserAndCompanyAndTheAvatarUploads() throws Exception {
        MainActivity main = mineTab(EMAIL, "alice-pass-1");
        MineFragment mine = main.mineFragment;
        Host.waitFor(() -> String.valueOf(mine.headerUrl).endsWith("/files/head-alice.png"));
        assertTrue(String.valueOf(mine.headerUrl).endsWith("/files/head-alice.png"));
        Bitmap served;
        // The served image is fetched straight from its URL, so its pixel can be compared with
        // what ivHeader shows.
        try (InputStream in = new URL(mine.headerUrl).openStream()) {
            served = BitmapFactory.decodeStream(in);
        }
        Host.waitFor(() -> centre(mine.ivHeader) == served.getPixel(0, 0));
        assertEquals(served.getPixel(0, 0), centre(mine.ivHeader));
        Host.waitFor(() -> mine.companyList.size() == 1);
        assertEquals(EMAIL, mine.tvEmail.getText().toString());
        assertTrue(mine.companyList.get(0).getIcon().endsWith("/files/company1.png"));
        assertEquals("1", PrefsHelper.getString("agentId"));
        assertEquals(View.GONE, mine.tvNew.getVisibility());
        click(main.findViewById(R.id.llContact));
        // getNextStartedActivity takes the intent off the queue, so each started screen is read
        // once, in order.
        Intent web = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(AppConstants.QR_REDIRECT_URL, web.getStringExtra("url"));
        // Bluetooth is switched off first, so tapping the Bluetooth row must ask the system to
        // enable it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        click(main.findViewById(R.id.llBluetooth));
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(Host.app()).getNextStartedActivity().getAction());

        click(mine.ivHeader);
        // Tapping the avatar starts a content picker for a result; the test answers it by hand
        // with a 20x20 PNG saved in the cache directory.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File image = new File(main.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The upload is done once the server's stored avatar points to an uploaded file.
        Host.waitFor(() -> cloud.user(EMAIL).get("headPortrait").getAsString().contains("/files/upload-"));
        assertTrue(mine.headerUrl.contains("/files/upload-"));
        assertEquals(mine.headerUrl, cloud.user(EMAIL).get("headPortrait").getAsString());
        byte[] stored;
        try (InputStream in = new URL(mine.headerUrl).openStream()) {
            stored = readAll(in);
        }
        // ISO-8859-1 maps each byte to one char, so equal strings mean the server holds exactly
        // the bytes of the compressed file the app picked for upload.
        assertEquals(new String(Files.readAllBytes(new File(mine.selectedMedia.get(0).getCompressPath()).toPath()), "ISO-8859-1"),
                new String(stored, "ISO-8859-1"));
    }

    /** The centre pixel of what an ImageView shows, or 0 when it shows no bitmap. */
    static int centre(android.widget.ImageView view) {
        // Returning 0 while no bitmap is shown keeps waitFor polling until the image has loaded.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // read returns -1 at end of stream, which stops the loop.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void companiesListTheAccountsCompany() throws Exception {
        MainActivity main = mineTab(EMAIL, "alice-pass-1");
        click(main.findViewById(R.id.llRelation));
        RelationActivity relation = (RelationActivity) Host.next();
        Host.waitFor(() -> relation.contactList.size() == 1);
        assertTrue(relation.contactList.get(0).getIcon().endsWith("/files/company1.png"));
        // The adapter must show the one company the list holds.
        assertEquals(1, relation.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void logoutEndsTheSessionAndAnExpiredOneStillReturnsToLogin() throws Exception {
        MainActivity main = mineTab(EMAIL, "alice-pass-1");
        // Kept before logout so the server can be asked afterwards whether this session is still
        // live.
        String session = PrefsHelper.getString("sessionId");
        click(main.findViewById(R.id.tvLogout));
        assertTrue(Host.next() instanceof LoginActivity);
        assertTrue(main.isFinishing());
        assertFalse(PrefsHelper.getBoolean("isLogin"));
        assertFalse(cloud.sessionLive(session));

        // The session ended elsewhere: the server refuses the logout, the app signs out anyway.
        main = mineTab(EMAIL, "alice-pass-1");
        // Ends the new session on the server before the logout tap.
        call(DeviceApi::logout);
        click(main.findViewById(R.id.tvLogout));
        assertTrue(Host.next() instanceof LoginActivity);
        assertEquals(Host.app().getString(R.string.please_login_again), Host.lastToast());
        // The stored session is cleared to an empty string even though the server refused the
        // logout.
        assertEquals("", PrefsHelper.getString("sessionId"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aSavedLanguageKeepsItsValueThroughGetLocaleAndUnknownOnesFallBackToEnglish() {
        // Each of these codes must come back unchanged after a getLocale and applyLocale round
        // trip.
        for (String language : new String[]{"fr_FR", "it_IT", "zh_CN", "en", "es_ES"}) {
            PrefsHelper.putString("language", language);
            LocaleUtils.applyLocale(Host.app(), LocaleUtils.getLocale(), true);
            assertEquals(language, PrefsHelper.getString("language"));
        }
        // An unknown code falls back to English, and getLocale rewrites the stored value to "en".
        PrefsHelper.putString("language", "xx");
        assertEquals(Locale.ENGLISH, LocaleUtils.getLocale());
        assertEquals("en", PrefsHelper.getString("language"));
    }

    @Test
    public void theLanguagePopupSwitchesTheTexts() throws Exception {
        MainActivity main = mineTab(EMAIL, "alice-pass-1");
        assertEquals("Me", main.tvMine.getText().toString());
        click(main.findViewById(R.id.llLanguage));
        PopupWindow popup = shadowOf(Host.app()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.tvIt));
        assertEquals("it_IT", PrefsHelper.getString("language"));
        assertFalse(popup.isShowing());
        // Switching the language starts a new main screen, which shows the tab's Italian label.
        MainActivity again = (MainActivity) Host.next();
        assertEquals("Io", again.tvMine.getText().toString());
    }

    @Test
    public void aPasswordResetByEmailCodeChangesThePasswordTheServerAccepts() throws Exception {
        TestScheduler clock = new TestScheduler();
        // The countdown's timer uses the computation scheduler, so replacing it lets the test step
        // time instead of waiting.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            click(loginScreen().findViewById(R.id.tvForgetPwd));
            ForgetPwdActivity forget = (ForgetPwdActivity) Host.next();
            click(forget.tvCheck);
            // With no email entered the tap only shows the "input" toast.
            assertEquals(Host.app().getString(R.string.input), Host.lastToast());
            forget.etEmail.setText(EMAIL);
            click(forget.tvCheck);
            // The countdown subscribes on an io thread: its first tick is due once it has.
            Host.waitFor(() -> {
                clock.triggerActions();
                return "59s".equals(forget.tvCheck.getText().toString());
            });
            assertEquals("59s", forget.tvCheck.getText().toString());
            String code = cloud.emailCode(EMAIL);
            // The first tick showed 59s; 30 more seconds of test time bring it to 29s.
            clock.advanceTimeBy(30, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("29s", forget.tvCheck.getText().toString());
            click(forget.tvCheck);
            // A tap during the countdown must not send a new code, so the code the server holds is
            // unchanged.
            assertEquals(code, cloud.emailCode(EMAIL));
            clock.advanceTimeBy(30, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            // After 30 more seconds the countdown has ended: the button shows its send text again
            // and sending is false.
            assertEquals(Host.app().getString(R.string.send_email), forget.tvCheck.getText().toString());
            assertFalse(forget.sending);

            // Picks whichever of two six-digit strings differs from the real code, so the entered
            // code is surely wrong.
            forget.etEmailCode.setText(code.equals("000000") ? "111111" : "000000");
            click(forget.findViewById(R.id.tvSubmit));
            ForgetPwdNextActivity wrong = (ForgetPwdNextActivity) Host.next();
            wrong.etPwd.setText("new-pass-9");
            wrong.etPwdAgain.setText("new-pass-8");
            click(wrong.findViewById(R.id.tvSubmit));
            // Mismatched passwords are caught by the screen with the two_password toast.
            assertEquals(Host.app().getString(R.string.two_password), Host.lastToast());
            wrong.etPwdAgain.setText("new-pass-9");
            click(wrong.findViewById(R.id.tvSubmit));
            Host.waitFor(() -> Host.lastToast().contains("Wrong verification code"));
            assertTrue(Host.lastToast(), Host.lastToast().contains("Wrong verification code"));
            // With the wrong code the server refuses the change and the screen stays open.
            assertFalse(wrong.isFinishing());

            // The reset screen is still open under the failed one, so the right code can be
            // entered there.
            forget.etEmailCode.setText(code);
            click(forget.findViewById(R.id.tvSubmit));
            ForgetPwdNextActivity next = (ForgetPwdNextActivity) Host.next();
            next.etPwd.setText("new-pass-9");
            next.etPwdAgain.setText("new-pass-9");
            click(next.findViewById(R.id.tvSubmit));
            Host.waitFor(next::isFinishing);
            assertTrue(next.isFinishing());
            assertEquals(Host.app().getString(R.string.reset_pwd_success), Host.lastToast());
            // The result the finished screen left is passed to the reset screen by hand with
            // request code 123, and that screen must then close too.
            forget.onActivityResult(123, shadowOf(next).getResultCode(), shadowOf(next).getResultIntent());
            assertTrue(forget.isFinishing());
        } finally {
            // Restores the default schedulers even if an assertion fails, so later tests use real
            // time.
            RxJavaPlugins.reset();
        }
        // Signing in with the new password must reach a visible Mine tab.
        assertTrue(mineTab(EMAIL, "new-pass-9").mineFragment.isVisible());
    }
}
