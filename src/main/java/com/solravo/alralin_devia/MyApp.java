package com.solravo.alralin_devia;

import android.arch.persistence.room.Room;
import android.bluetooth.BluetoothDevice;
import android.net.nsd.NsdServiceInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solravo.alralin_devia.net.db.AppDatabase;
import com.zh.common.base.BaseApplication;

import app.common.LocaleUtils;
import app.device.BluetoothManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: builds the database, starts the router, and holds the state the screens share.
 */
public class MyApp extends BaseApplication {
    public static MyApp instance;
    public static AppDatabase database;

    /** The app's folder on external storage, with a trailing "/". */
    public static String rootDir;

    /** The cutter link, written by the Bluetooth message handler. */
    public static boolean connected;
    public static boolean needsBinding;
    /** The cutter program this app pairs with: a 10-character CBM must contain it to be bound. */
    public static String programCode = "NW";
    public static boolean needWriteSerial;
    public static boolean pidReceived;
    public static boolean sverReceived;
    public static boolean hverReceived;
    public static boolean modeReceived;
    public static boolean pgHeadReceived;
    public static boolean faultReceived;
    /** The cutter's id from its CBM answer: 1 has one, 0 has none, -1 not answered yet. */
    public static int deviceIdStatus = -1;
    private static BluetoothDevice device;

    /** Whether prints are charged against the print balance, from the user details. */
    public static boolean printEnabled;
    public static boolean newRechargeEnabled;
    public static String agentClassName;

    /** The photo printers found on the network. */
    public static List<NsdServiceInfo> printerServiceList = new ArrayList<>();

    /**
     * A static field, so the cutter outlives every screen until another one is set.
     */
    public static void setDevice(BluetoothDevice bluetoothDevice) {
        device = bluetoothDevice;
    }

    public static BluetoothDevice getDevice() {
        return device;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LocaleUtils.applyLocale(this, LocaleUtils.getLocale(), false);
        // getExternalFilesDir returns null when external storage is unavailable, and this line
        // then throws.
        rootDir = getExternalFilesDir(null).getPath() + "/";
        // Schema versions 1 to 9 are covered step by step; each new version needs its migration
        // added here.
        database = Room.databaseBuilder(this, AppDatabase.class, "alralin.db")
                .addMigrations(AppDatabase.MIGRATION_1_5, AppDatabase.MIGRATION_5_6, AppDatabase.MIGRATION_6_7,
                        AppDatabase.MIGRATION_7_8, AppDatabase.MIGRATION_8_9)
                .build();
        // Started in onCreate, before any screen can navigate.
        ARouter.init(this);
        // Registered last, once the database and router exist.
        BluetoothManager.getInstance().register(this);
    }
}
