package app.film.core.util;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;
import com.solravo.alralin_devia.MyApp;

/**
 * Makes the app's working folders: saved cut profiles, edited images and the files shared over
 * the LAN server.
 */
public class DeviceSetup {

    public static void init(Context context) {
        // rootDir must end with a path separator. Existing folders are kept, so init can run on
        // every start.
        FileUtils.createOrExistsDir(MyApp.rootDir + "prCustom/");
        FileUtils.createOrExistsDir(MyApp.rootDir + "editImage/");
        FileUtils.createOrExistsDir(MyApp.rootDir + "UnboundedSharing/");
    }
}
