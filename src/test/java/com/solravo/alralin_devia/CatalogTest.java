/*
 * Drives the catalogue screens end to end under Robolectric against a cloud server started for
 * each test. It checks each screen's list, the ARouter path and extras each tap produces, and the
 * Room rows each screen caches so it can list again after cloud.stop(). setUp registers RouteLog
 * as ARouter's pretreatment service, so navigations land in a static list that lastRoute() reads.
 * login() empties that list, so only a test's own taps count. Helpers wait for conditions, run DAO
 * calls on a worker thread, tap RecyclerView rows and build extras. The last test writes a version
 * 1 database file before the app opens it, then checks the upgraded rows.
 */
package com.solravo.alralin_devia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.PretreatmentService;
import com.solravo.alralin_devia.fragment.HomeFragment;
import com.solravo.alralin_devia.net.db.DetailDB;
import com.solravo.alralin_devia.ui.DeviceListOrSearchActivity;
import com.solravo.alralin_devia.ui.HomeSearchActivity;
import com.solravo.alralin_devia.ui.PhoneListActivity;
import com.solravo.alralin_devia.ui.PhoneListThreeActivity;
import com.solravo.alralin_devia.ui.ThreeSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.base.common.util.PrefsHelper;
import peers.cloud.CloudServer;

/**
 * The catalogue: the Home tab, class → phone list → phone-three list → product list → the detail
 * route, the two searches, each screen's Room cache with the stand-in down, and the database
 * upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
    /**
     * Started fresh in setUp and stopped in tearDown; several tests also stop it midway to make
     * the next screen read its Room cache.
     */
    private CloudServer cloud;

    /** Sees every ARouter navigation to a screen (found or not) before it runs: the path and its extras. */
    public static class RouteLog implements PretreatmentService {
        /**
         * Static, so it outlives each test instance; setUp and login() clear it, and lastRoute()
         * reads its last element.
         */
        static final List<Postcard> routes = new ArrayList<>();

        /**
         * Returning true lets every navigation continue, so a test still reaches the target screen
         * after the route is logged.
         */
        @Override
        public boolean onPretreatment(Context context, Postcard postcard) {
            // Paths under /arouter/ are ARouter's own service lookups; skipping them keeps
            // lastRoute() pointing at the last screen route.
            if (!postcard.getPath().startsWith("/arouter/")) {
                routes.add(postcard);
            }
            return true;
        }

        /**
         * Nothing to prepare: the shared list is already initialised.
         */
        @Override
        public void init(Context context) {
        }
    }

    /**
     * Each test gets its own cloud and an empty route log before RouteLog is registered.
     */
    @Before
    public void setUp() throws Exception {
        cloud = Host.startCloud();
        RouteLog.routes.clear();
        // A provider route whose class is RouteLog, built so ARouter can instantiate it when it
        // looks up the pretreatment service.
        RouteMeta meta = RouteMeta.build(RouteType.PROVIDER, RouteLog.class, "/test/routes", "test", null, -1, Integer.MIN_VALUE);
        // The route table is keyed by path, here "/test/routes".
        warehouse("routes").put(meta.getPath(), meta);
        // The provider index is keyed by interface name; this entry is what makes ARouter use
        // RouteLog as its PretreatmentService.
        warehouse("providersIndex").put(PretreatmentService.class.getName(), meta);
    }

    /**
     * Stopping the cloud frees it for the next test's startCloud().
     */
    @After
    public void tearDown() throws Exception {
        cloud.stop();
        // Only the index entry is removed; the "/test/routes" entry added in setUp stays in the
        // route table.
        warehouse("providersIndex").remove(PretreatmentService.class.getName());
    }

    /**
     * Reads a static map field of ARouter's Warehouse class by reflection; field.get(null) works
     * because the field is static, and the cast assumes it holds a Map.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> warehouse(String name) throws Exception {
        Field field = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField(name);
        field.setAccessible(true);
        return (Map<String, Object>) field.get(null);
    }

    /**
     * Host.waitFor may return once its own wait ends; the assertion turns a condition that never
     * held into a test failure instead of a silent pass.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        Host.waitFor(condition);
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Null when no screen route has been logged since the last clear, which several tests assert
     * after a refused tap.
     */
    private static Postcard lastRoute() {
        return RouteLog.routes.isEmpty() ? null : RouteLog.routes.get(RouteLog.routes.size() - 1);
    }

    /**
     * Runs every task already queued on the main looper, so click handlers and posted UI updates
     * finish before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Submits the DAO call to a new single-thread executor and blocks on get(), so the query runs
     * off the test's main thread; an exception from the query comes back wrapped in an
     * ExecutionException.
     */
    private static <T> T db(Callable<T> query) throws Exception {
        return Executors.newSingleThreadExecutor().submit(query).get();
    }

    /** From the launcher: Welcome, Login (alice) and the main screen. */
    private MainActivity login() throws Exception {
        // Stored before launch, which the app reads on start.
        PrefsHelper.putString("userId", "1001");
        Host.launch();
        // Advances the main looper's clock by 4 s so the welcome screen's delayed work runs and
        // the login screen starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        LoginActivity login = (LoginActivity) Host.next();
        login.etEmail.setText("alice@example.com");
        login.etPwd.setText("alice-pass-1");
        login.findViewById(R.id.tvLogin).performClick();
        // Lets the login request's result reach the UI so the main screen is the next started
        // activity.
        idle();
        MainActivity main = (MainActivity) Host.next();
        // Drops routes logged during login so lastRoute() reports only the test's own navigation.
        RouteLog.routes.clear();
        return main;
    }

    /** Taps the view (0: the row itself) of a list row, scrolled into sight. */
    private static void tap(RecyclerView list, int row, int viewId) {
        // A row outside the visible area has no view holder, so it is scrolled in and laid out
        // first; findViewHolderForAdapterPosition would otherwise return null.
        list.scrollToPosition(row);
        idle();
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        (viewId == 0 ? item : item.findViewById(viewId)).performClick();
        idle();
    }

    /**
     * Starts the screen through Host with the given extras, bypassing ARouter, so nothing lands in
     * the route log.
     */
    private static Activity open(Class<? extends Activity> type, Bundle extras) throws Exception {
        return Host.start(new Intent(Host.app(), type).putExtras(extras));
    }

    /**
     * Takes alternating key and value: an Integer goes in with putInt and anything else is cast to
     * String, so another value type throws ClassCastException and an odd count runs past the
     * array. Example: extras("id", 1, "title", "Apple") gives an int id 1 and a string title.
     */
    private static Bundle extras(Object... keysAndValues) {
        Bundle b = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            if (v instanceof Integer) {
                b.putInt((String) keysAndValues[i], (Integer) v);
            } else {
                b.putString((String) keysAndValues[i], (String) v);
            }
        }
        return b;
    }

    /**
     * Works for any row type with a public getEnglishName(), called by reflection, and joins the
     * names with commas and no spaces, e.g. "iPhone 15,iPhone 15 Pro"; an empty list gives "".
     */
    private static String names(List<?> rows) throws Exception {
        StringBuilder out = new StringBuilder();
        for (Object row : rows) {
            out.append(out.length() == 0 ? "" : ",").append(row.getClass().getMethod("getEnglishName").invoke(row));
        }
        return out.toString();
    }

    @Test
    public void homeShowsCountsClassesAndBannerPagesAndKeepsThemOffline() throws Exception {
        // Sets the counts the account's cloud record reports, which the two residue labels show
        // after login.
        cloud.giveCounts("alice@example.com", 5, 2);
        MainActivity main = login();
        HomeFragment home = main.homeFragment;
        // Twenty classes is the first page; the label check waits for the counts request too,
        // which can answer after the list.
        await(() -> home.classList.size() == 20 && "5".equals(home.tvResidueNumber.getText().toString()));
        assertEquals("5", home.tvResidueNumber.getText().toString());
        assertEquals("2", home.tvPrintResidueNumber.getText().toString());
        // The order the cloud returns is kept, so the first five names are fixed.
        assertTrue(names(home.classList).startsWith("Apple,Samsung,Huawei,Custom,Xiaomi"));
        // The banner's first child is its ViewPager, whose adapter appears once the banner pages
        // have loaded.
        ViewPager banner = (ViewPager) home.banner.getChildAt(0);
        await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);

        // Loading more appends the second page's three classes, 20 + 3 = 23, and the cache must
        // grow to 23 as well.
        home.refreshLayoutLeft.autoLoadMore();
        await(() -> home.classList.size() == 23);
        assertTrue(names(home.classList).endsWith("nubia,Coolpad,Print Film"));
        // count() maps a failing query to -1, so the wait retries while the DAO call cannot yet
        // succeed.
        await(() -> 23 == count(() -> db(() -> MyApp.database.classOneDao().getAll().size())));
        // A refresh goes back to the first page and the cache follows it down to 20 rows, so a
        // refresh replaces the cached list rather than adding to it.
        home.refreshLayoutLeft.autoRefresh();
        await(() -> home.classList.size() == 20);
        await(() -> 20 == count(() -> db(() -> MyApp.database.classOneDao().getAll().size())));

        // With the cloud down, a new main screen can only fill from the Room rows and the stored
        // counts.
        cloud.stop();
        MainActivity offline = (MainActivity) Host.start(new Intent(Host.app(), MainActivity.class));
        HomeFragment cached = offline.homeFragment;
        await(() -> cached.classList.size() == 20);
        assertEquals("Apple", cached.classList.get(0).getEnglishName());
        assertEquals("5", cached.tvResidueNumber.getText().toString());
    }

    /**
     * Lets count() take a lambda whose call throws a checked exception, which a plain IntSupplier
     * cannot do.
     */
    private interface IntCall {
        int call() throws Exception;
    }

    /**
     * Any exception from the call yields -1, which never equals the counts the tests await, so the
     * wait goes on.
     */
    private static int count(IntCall call) {
        try {
            return call.call();
        } catch (Exception e) {
            return -1;
        }
    }

    @Test
    public void tappingAClassNeedsCutsAndRoutesByClass() throws Exception {
        MainActivity main = login();
        HomeFragment home = main.homeFragment;
        // Waiting for the refresh to end too keeps its late result from replacing the list while a
        // row is being tapped.
        await(() -> home.classList.size() == 20 && !home.refreshLayoutLeft.isRefreshing());
        // The counts asked for on resume are in, so their late answer cannot undo the refresh's.
        await(() -> PrefsHelper.getInt("print_total_num", -1) != -1);
        // Row 0 is Apple; with no cuts left the tap only toasts and navigates nowhere.
        tap(home.recyclerViewLeft, 0, 0);
        assertEquals(Host.app().getString(R.string.home_cut_over), Host.lastToast());
        assertNull(lastRoute());

        // Three cuts now, picked up by the next refresh into remainingCount.
        cloud.giveCounts("alice@example.com", 3, 0);
        home.refreshLayoutLeft.autoRefresh();
        await(() -> home.remainingCount == 3);
        // Row 3 is Custom (Apple, Samsung, Huawei, Custom); with no cutter connected it shows a
        // dialog and still navigates nowhere.
        tap(home.recyclerViewLeft, 3, 0);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertNull(lastRoute());
        ask.dismiss();
        // The flag is static app state, so the finally block resets it even if the tap throws,
        // keeping later tests disconnected.
        MyApp.connected = true;
        try {
            tap(home.recyclerViewLeft, 3, 0);
        } finally {
            MyApp.connected = false;
        }
        // Connected, the Custom class opens the custom-size cut with product id "10" as a string
        // extra.
        assertEquals("/app/customprint", lastRoute().getPath());
        assertEquals("10", lastRoute().getExtras().getString("productId"));

        // Row 2 is Huawei, which routes to the phone list and starts it with class id 3 and the
        // class name as title.
        tap(home.recyclerViewLeft, 2, 0);
        assertEquals("/app/phone_list", lastRoute().getPath());
        PhoneListActivity phones = (PhoneListActivity) Host.next();
        assertEquals(3, phones.classOneId);
        assertEquals("Huawei", phones.pageTitle);
    }

    @Test
    public void prepaidButtonRoutesByLoginAndRechargeMode() throws Exception {
        MainActivity main = login();
        View prepaid = main.homeFragment.getView().findViewById(R.id.tvPrepaid);
        // Logged in, with the new recharge flag off, the button opens the prepaid screen.
        prepaid.performClick();
        idle();
        assertEquals("/app/prepaid", lastRoute().getPath());
        // The static flag is reset in finally so other tests see the prepaid route.
        MyApp.newRechargeEnabled = true;
        try {
            prepaid.performClick();
            idle();
        } finally {
            MyApp.newRechargeEnabled = false;
        }
        assertEquals("/app/recharge", lastRoute().getPath());
        // Logged out, the same button goes to login whatever the recharge flag is.
        PrefsHelper.put("isLogin", false);
        prepaid.performClick();
        idle();
        assertEquals("/app/login", lastRoute().getPath());
    }

    @Test
    public void aConnectedCutterGetsTheFirmwarePromptAndItsAgentsFirmwareClass() throws Exception {
        MainActivity main = login();
        HomeFragment home = main.homeFragment;
        // Waiting for the first page keeps the class added below from being lost to that page's
        // later arrival.
        await(() -> home.classList.size() == 20 && !home.refreshLayoutLeft.isRefreshing());
        // The cutter's hardware version and program head, read when the connection indicator turns
        // on.
        PrefsHelper.put("HVER", "20190810");
        PrefsHelper.put("PGHEAD", "CUTA");
        main.connectionIndicator.setConnected(true);
        // Two seconds of main-looper time let the delayed prompt appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Accepting the prompt opens the hardware settings route.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("/app/setting/hard", lastRoute().getPath());

        // A V9 cutter without a program head: the newest enabled firmware of alice's agent.
        PrefsHelper.put("PGHEAD", "");
        // Turning the indicator on again re-runs the check with the new program head.
        main.connectionIndicator.setConnected(true);
        await(() -> home.classList.size() == 21);
        // The added class is appended after the 20 of the first page, at index 20.
        assertEquals("Solravo", home.classList.get(20).getEnglishName());
    }

    @Test
    public void phoneListAsksALockedModelsPasswordAndListsFromRoomOffline() throws Exception {
        login();
        // Opens the list of class 1 directly; "agentId" is passed as a string.
        PhoneListActivity phones = (PhoneListActivity) open(PhoneListActivity.class, extras("id", 1, "title", "Apple", "agentId", "1"));
        await(() -> phones.sysClassList.size() == 2);
        assertEquals("iPhone 15,iPhone 15 Pro", names(phones.sysClassList));

        // The right cell of the first row is the second model, the locked one.
        tap(phones.recyclerViewContent, 0, R.id.llRightItem);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with an empty field only toasts the prompt to enter a password.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Host.app().getString(R.string.login_input_pwd), Host.lastToast());
        tap(phones.recyclerViewContent, 0, R.id.llRightItem);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's layout is searched for its first EditText, as the field has no id used
        // here.
        firstEditText(dialog.getWindow().getDecorView()).setText("0000");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A wrong password is checked by a request, so the wait ends on its error toast and no
        // route is logged.
        await(() -> Host.lastToast() != null && Host.lastToast().contains("Wrong password"));
        assertNull(lastRoute());

        tap(phones.recyclerViewContent, 0, R.id.llRightItem);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        firstEditText(dialog.getWindow().getDecorView()).setText("1234");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The correct password leads to a logged route and the next screen.
        await(() -> lastRoute() != null);
        PhoneListThreeActivity three = (PhoneListThreeActivity) Host.next();
        assertEquals(1, three.classOneId);
        // The third-level screen receives class 1, the locked model's id 102 and its name as
        // title.
        assertEquals(102, three.classTwoId);
        assertEquals("iPhone 15 Pro", three.titleText);

        // Both models of class 1 are cached before the cloud stops.
        await(() -> 2 == count(() -> db(() -> MyApp.database.classTwoDao().queryByClassOneId("1").size())));
        cloud.stop();
        // The offline open passes no agentId; the list still fills from the cache.
        PhoneListActivity offline = (PhoneListActivity) open(PhoneListActivity.class, extras("id", 1, "title", "Apple"));
        await(() -> offline.sysClassList.size() == 2);
        assertEquals("iPhone 15,iPhone 15 Pro", names(offline.sysClassList));
    }

    /**
     * Depth-first search of a view tree returning the first EditText in child order, or null when
     * there is none.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void modelToProductListToTheDetailRouteWithTabsPagingAndCache() throws Exception {
        // One cut is granted, the count the detail route is opened with.
        cloud.giveCounts("alice@example.com", 1, 0);
        login();
        PhoneListThreeActivity three = (PhoneListThreeActivity) open(PhoneListThreeActivity.class,
                extras("classOneId", 3, "id", 301, "title", "Mate 60 Phone", "agentId", "1"));
        await(() -> three.classThreeList.size() == 1);
        // The left cell of row 0 opens the product list for film type 3001.
        tap(three.recyclerViewContent, 0, R.id.llLeftItem);
        assertEquals("/app/device_list_or_search", lastRoute().getPath());
        DeviceListOrSearchActivity products = (DeviceListOrSearchActivity) Host.next();
        assertEquals(3001, products.classThreeId);
        // Two products, in the order the cloud gives them.
        await(() -> products.displayedDetails.size() == 2);
        assertEquals("Mate 60 Lens Film,Mate 60 Rear Lens Film", names(products.displayedDetails));
        // tv_fist keeps only the first product and tv_back only the rear one; each filter changes
        // displayedDetails but not allDetails.
        products.tv_fist.performClick();
        idle();
        assertEquals("Mate 60 Lens Film", names(products.displayedDetails));
        products.tv_back.performClick();
        idle();
        assertEquals("Mate 60 Rear Lens Film", names(products.displayedDetails));
        // Loading page 2 adds nothing: the filter is still on the rear product and allDetails
        // stays at 2.
        products.refreshLayout.autoLoadMore();
        await(() -> products.pageIndex == 2 && !products.refreshLayout.isLoading());
        assertEquals(2, products.allDetails.size());

        // After the rear filter row 0 is Mate 60 Rear Lens Film, id 7002, which is what the detail
        // route carries.
        tap(products.recyclerView, 0, 0);
        await(() -> lastRoute() != null && "/app/device_detail".equals(lastRoute().getPath()));
        Bundle detail = lastRoute().getExtras();
        assertEquals(3, detail.getInt("classOneId"));
        assertEquals(7002, detail.getInt("id"));
        assertEquals("1", detail.getString("agentId"));
        // The row's DetailDB travels as a Serializable extra.
        assertEquals("Mate 60 Rear Lens Film", ((DetailDB) detail.getSerializable("data")).getEnglishName());

        // The cache is keyed by the three class ids as strings, "3", "301", "3001".
        await(() -> 2 == count(() -> db(() -> MyApp.database.detailDao().getDetailsByClassIds("3", "301", "3001").size())));
        cloud.stop();
        DeviceListOrSearchActivity offline = (DeviceListOrSearchActivity) open(DeviceListOrSearchActivity.class,
                extras("classOneId", 3, "id", 301, "classThreeId", 3001));
        await(() -> offline.displayedDetails.size() == 2);
        assertEquals("Mate 60 Lens Film,Mate 60 Rear Lens Film", names(offline.displayedDetails));
    }

    @Test
    public void searchesFindByNameOnlineAndFromRoomOffline() throws Exception {
        login();
        HomeSearchActivity models = (HomeSearchActivity) open(HomeSearchActivity.class, extras("id", 1));
        // Searching the models of class 1 for "pro" leaves one model.
        search(models.etSearch, "pro");
        await(() -> models.classTwoList.size() == 1);
        assertEquals("iPhone 15 Pro", models.classTwoList.get(0).getEnglishName());
        // The film search is scoped to class 1, model 101.
        ThreeSearchActivity films = (ThreeSearchActivity) open(ThreeSearchActivity.class, extras("classOneId", 1, "classTwoId", 101));
        search(films.etSearch, "back");
        await(() -> films.classThreeList.size() == 1);
        assertEquals("Back Film", films.classThreeList.get(0).getEnglishName());
        // Tapping a result routes to the product list with its film type id and closes the search
        // screen.
        tap(films.recyclerView, 0, R.id.llLeftItem);
        assertEquals("/app/device_list_or_search", lastRoute().getPath());
        assertEquals(1001, lastRoute().getExtras().getInt("classThreeId"));
        assertTrue(films.isFinishing());
        // The result is cached under class 1 and model 101.
        await(() -> 1 == count(() -> db(() -> MyApp.database.classThreeDao().findByClassOneIdAndClassTwoId("1", "101").size())));

        cloud.stop();
        HomeSearchActivity offline = (HomeSearchActivity) open(HomeSearchActivity.class, extras("id", 1));
        // Offline searches run against the Room rows cached by the online searches above.
        search(offline.etSearch, "Pro");
        await(() -> offline.classTwoList.size() == 1);
        assertEquals("iPhone 15 Pro", offline.classTwoList.get(0).getEnglishName());
        ThreeSearchActivity offlineFilms = (ThreeSearchActivity) open(ThreeSearchActivity.class, extras("classOneId", 1, "classTwoId", 101));
        search(offlineFilms.etSearch, "Back");
        await(() -> offlineFilms.classThreeList.size() == 1);
        assertEquals("Back Film", offlineFilms.classThreeList.get(0).getEnglishName());
    }

    /**
     * Typing alone does not search; the IME search action starts it, and idle() lets the result
     * reach the list.
     */
    private static void search(EditText field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    @Test
    public void aVersionOneDatabaseIsUpgradedKeepingItsRows() throws Exception {
        // Written straight to the file the app's Room database opens, before this test touches
        // MyApp.database.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(Host.app().getDatabasePath("alralin.db"), null);
        // The version 1 shape of the four tables; DetailDB here lacks the columns the assertions
        // below read back.
        old.execSQL("CREATE TABLE `SysClassOneDB` (`sort` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `agentId` TEXT, `chinaName` TEXT, `englishName` TEXT, `icon` TEXT, `englishIcon` TEXT)");
        for (String table : new String[]{"SysClassTwoDB", "SysClassThreeDB"}) {
            old.execSQL("CREATE TABLE `" + table + "` (`sort` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `classOneId` TEXT, `classTwoId` TEXT, `chinaName` TEXT, `englishName` TEXT, `icon` TEXT, `isLock` INTEGER)");
        }
        old.execSQL("CREATE TABLE `DetailDB` (`sort` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `classOneId` TEXT, `classTwoId` TEXT, `classThreeId` TEXT, `coverIcon` TEXT, `detailIcon` TEXT, `chinaName` TEXT, `englishName` TEXT, `file` TEXT, `filePath` TEXT)");
        old.execSQL("INSERT INTO SysClassOneDB (sort, id, englishName) VALUES (40, 1, 'Apple')");
        old.execSQL("INSERT INTO DetailDB (sort, id, classOneId, classTwoId, classThreeId, englishName) VALUES (20, 5001, '1', '101', '1001', 'iPhone 15 Full Back Film')");
        // Marking the file version 1 makes the first open run the upgrade rather than create a new
        // schema.
        old.setVersion(1);
        old.close();

        // The first DAO call opens the database and so runs the upgrade.
        DetailDB detail = db(() -> MyApp.database.detailDao().getDetailById(5001));
        assertEquals("iPhone 15 Full Back Film", detail.getEnglishName());
        // Columns added by the upgrade are null for an old row, except the UV height calibration,
        // which reads back as an empty string.
        assertNull(detail.getIsBack());
        assertNull(detail.getMembraneSize());
        assertEquals("", detail.getUvHeightCalibration());
        assertEquals("Apple", db(() -> MyApp.database.classOneDao().getAll()).get(0).getEnglishName());
        // Writing the new column and reading it back shows the upgraded table accepts it.
        detail.setMembraneSize("70.2*146.0mm");
        db(() -> MyApp.database.detailDao().updateDetail(detail));
        assertEquals("70.2*146.0mm", db(() -> MyApp.database.detailDao().getDetailById(5001)).getMembraneSize());
    }
}
