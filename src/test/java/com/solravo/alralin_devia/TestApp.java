package com.solravo.alralin_devia;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;

/**
 * The app as an installed APK would start it: ARouter finds its route tables by scanning the
 * APK's dex, which Robolectric lacks, so their class names are seeded first (the cache ARouter
 * reads outside debug mode).
 */
public class TestApp extends MyApp {

    /**
     * Seeding must come before super.onCreate(), where ARouter initialises and reads the cache.
     */
    @Override
    public void onCreate() {
        try {
            seedRouteCache(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        // ARouter initialises once per class loader: later apps of the same test run take over
        // its context, as a fresh process would have it.
        try {
            // _ARouter keeps its context in a static field; pointing it at this app keeps later
            // tests in the same run from using an earlier app's context.
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Only directory entries (file: URLs) are scanned; jar entries are skipped. A null listing
     * counts as empty. The stored version name and code match the package's own, so the cache is
     * read instead of scanned. commit() writes synchronously, before init reads it.
     */
    static void seedRouteCache(Context context) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        HashSet<String> classes = new HashSet<>();
        String pkg = "com.alibaba.android.arouter.routes";
        Enumeration<URL> dirs = TestApp.class.getClassLoader().getResources(pkg.replace('.', '/'));
        while (dirs.hasMoreElements()) {
            URL url = dirs.nextElement();
            if (!"file".equals(url.getProtocol())) {
                continue;
            }
            String[] names = new File(url.toURI()).list();
            for (String name : names == null ? new String[0] : names) {
                // Only root, provider and interceptor tables are seeded; ".class" is stripped to
                // give class names.
                if (name.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$\\w+\\.class")) {
                    classes.add(pkg + "." + name.substring(0, name.length() - ".class".length()));
                }
            }
        }
        context.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                .putStringSet("ROUTER_MAP", classes)
                .putString("LAST_VERSION_NAME", info.versionName)
                .putInt("LAST_VERSION_CODE", info.versionCode)
                .commit();
    }
}
