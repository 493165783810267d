/*
 * Concrete Room database that opens SQLite through a helper delegate, tracks the four entity
 * tables for change invalidation, wipes them on request, and hands out one lazily created DAO per
 * table. The static helpers expose protected RoomDatabase state (mCallbacks, mDatabase,
 * internalInitInvalidationTracker) to AppDatabaseOpenHelper, which lives in another package and
 * receives this instance in createOpenHelper. Each DAO is built at most once by double-checked
 * locking on this instance and then shared by all callers.
 */
package com.solravo.alralin_devia.net.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import app.db.dao.AppDatabaseOpenHelper;
import app.db.dao.DetailDao;
import app.db.dao.DetailDao_Impl;
import app.db.dao.SysClassOneDao;
import app.db.dao.SysClassOneDaoImpl;
import app.db.dao.SysClassThreeDao;
import app.db.dao.SysClassThreeDao2;
import app.db.dao.SysClassThreeDao2Impl;
import app.db.dao.SysClassThreeDaoImpl;

import java.util.List;

public class AppDatabase_Impl extends AppDatabase {
    /**
     * Null until the first call to the matching accessor; volatile so a thread on the unlocked
     * fast path sees a fully constructed DAO and not a partly published one.
     */
    public volatile SysClassOneDao classOneDao;

    public volatile SysClassThreeDao2 classTwoDao;

    public volatile SysClassThreeDao classThreeDao;

    public volatile DetailDao detailDao;

    // Accessors to protected RoomDatabase state for the open helper delegate in another package
    public static List getCallbacks(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * This and the neighbouring callback getters all return the same mCallbacks list, so any one
     * of them gives the delegate identical results.
     */
    public static List getCallbackList(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getRegisteredCallbacks(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getDatabaseCallbacks(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getRoomCallbacks(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbackListeners(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Returns the same reference it stores so the caller can assign and use the database in one
     * expression.
     */
    public static SupportSQLiteDatabase setDatabase(AppDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
        return database;
    }

    /**
     * Forwards to the protected RoomDatabase method, which the delegate cannot call directly from
     * its own package.
     */
    public static void initInvalidationTracker(AppDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The version 9 must match the @Database version; the two string arguments are the schema
        // identity hashes RoomOpenHelper compares with the value stored in the database when it
        // opens, to detect a schema mismatch.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new AppDatabaseOpenHelper(this, 9), "ae69b958085f8a1fc71a4a7e6383a025", "7e12cc8e2f16ca76c407aacd858af512");
        SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(callback).build();
        // The actual SQLite helper comes from the factory in the Room configuration, so the
        // backing implementation is chosen by whoever builds the database.
        return configuration.sqliteOpenHelperFactory.create(config);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // These names must match each entity's tableName exactly (for example DetailDB's
        // "DetailDB"); queries observing a table are notified only for names listed here.
        return new InvalidationTracker(this, new String[] {"SysClassOneDB", "SysClassTwoDB", "SysClassThreeDB", "DetailDB"});
    }

    @Override
    public void clearAllTables() {
        // Room throws here when called on the main thread unless the builder allowed main-thread
        // queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four deletes share one transaction, so if any statement fails, endTransaction
            // rolls back and no table is left half cleared.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `SysClassOneDB`");
            _db.execSQL("DELETE FROM `SysClassTwoDB`");
            _db.execSQL("DELETE FROM `SysClassThreeDB`");
            _db.execSQL("DELETE FROM `DetailDB`");
            super.setTransactionSuccessful();
        }
        finally {
            super.endTransaction();
            // A full WAL checkpoint moves the deletions into the main database file before VACUUM
            // shrinks it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so if the caller already holds an outer
            // transaction, the file is simply not compacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SysClassOneDao classOneDao() {
        // Fast path without locking once the DAO exists.
        if (classOneDao != null) {
            return classOneDao;
        } else {
            synchronized(this) {
                // Checked again under the lock because another thread may have created the DAO
                // between the first check and acquiring the lock.
                if(classOneDao == null) {
                    classOneDao = new SysClassOneDaoImpl(this);
                }
                return classOneDao;
            }
        }
    }

    @Override
    public SysClassThreeDao2 classTwoDao() {
        if (classTwoDao != null) {
            return classTwoDao;
        } else {
            synchronized(this) {
                if(classTwoDao == null) {
                    classTwoDao = new SysClassThreeDao2Impl(this);
                }
                return classTwoDao;
            }
        }
    }

    @Override
    public SysClassThreeDao classThreeDao() {
        if (classThreeDao != null) {
            return classThreeDao;
        } else {
            synchronized(this) {
                if(classThreeDao == null) {
                    classThreeDao = new SysClassThreeDaoImpl(this);
                }
                return classThreeDao;
            }
        }
    }

    @Override
    public DetailDao detailDao() {
        if (detailDao != null) {
            return detailDao;
        } else {
            synchronized(this) {
                if(detailDao == null) {
                    // Same lazy pattern as the other accessors, all locking on this instance, so
                    // only one DAO is created at a time across them.
                    detailDao = new DetailDao_Impl(this);
                }
                return detailDao;
            }
        }
    }
}
