package app.db.dao;

import android.arch.persistence.room.RoomDatabase;

import com.solravo.alralin_devia.net.db.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Builds, drops, opens and checks the four tables of AppDatabase_Impl for the version passed to
 * the constructor.
 */
public class AppDatabaseOpenHelper extends b.a.c.b.h_2.a_2 {
        public final AppDatabase_Impl database;

        public AppDatabaseOpenHelper(AppDatabase_Impl database, int version) {
            super(version);
            this.database = database;
        }

        /**
         * Runs on a fresh database. Every statement uses IF NOT EXISTS or OR REPLACE, so running
         * it again leaves the same tables and a single master row.
         */
        @Override
        public void a(b.a.c.a.c_2 _db) {
            _db.c("CREATE TABLE IF NOT EXISTS `SysClassOneDB` (`sort` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `agentId` TEXT, `chinaName` TEXT, `englishName` TEXT, `icon` TEXT, `englishIcon` TEXT)");
            _db.c("CREATE TABLE IF NOT EXISTS `SysClassTwoDB` (`sort` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `classOneId` TEXT, `classTwoId` TEXT, `chinaName` TEXT, `englishName` TEXT, `icon` TEXT, `isLock` INTEGER)");
            _db.c("CREATE TABLE IF NOT EXISTS `SysClassThreeDB` (`sort` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `classOneId` TEXT, `classTwoId` TEXT, `chinaName` TEXT, `englishName` TEXT, `icon` TEXT, `isLock` INTEGER)");
            // The column list must match the map built in e() and the insert and update adapters,
            // or the check in e() will throw.
            _db.c("CREATE TABLE IF NOT EXISTS `DetailDB` (`sort` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `classOneId` TEXT, `classTwoId` TEXT, `classThreeId` TEXT, `coverIcon` TEXT, `detailIcon` TEXT, `chinaName` TEXT, `englishName` TEXT, `file` TEXT, `filePath` TEXT, `isBack` INTEGER, `membraneSize` TEXT, `uvHeightCalibration` TEXT)");
            _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY," +
                    "identity_hash TEXT)");
            // Row 42 holds the identity hash of this schema. If any table definition above
            // changes, this value must change with it.
            _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash)" +
                    " VALUES(42, \"ae69b958085f8a1fc71a4a7e6383a025\")");
        }

        /**
         * Drops only the four entity tables. room_master_table is left in place.
         */
        @Override
        public void b(b.a.c.a.c_2 _db) {
            _db.c("DROP TABLE IF EXISTS `SysClassOneDB`");
            _db.c("DROP TABLE IF EXISTS `SysClassTwoDB`");
            _db.c("DROP TABLE IF EXISTS `SysClassThreeDB`");
            _db.c("DROP TABLE IF EXISTS `DetailDB`");
        }

        /**
         * Called once the tables are created. It does nothing when no callback list is set, and
         * otherwise calls each callback's a in list order.
         */
        @Override
        public void c(b.a.c.a.c_2 _db) {
            if (AppDatabase_Impl.getCallbacks(database) != null) {
                // The size is read once before the loop, so callbacks added while the loop runs
                // are not visited.
                int _size = AppDatabase_Impl.getCallbacksForCount(database).size();
                for (int _i = 0; _i < _size; _i++) {
                    ((RoomDatabase.b_2) AppDatabase_Impl.getCallbacksForItem(database).get(_i)).a(_db);
                }
            }
        }

        /**
         * The database handle and the invalidation tracker are set up before any open callback
         * runs, so the callbacks see a usable database.
         */
        @Override
        public void d(b.a.c.a.c_2 _db) {
             AppDatabase_Impl.setDatabase(database,_db);
             AppDatabase_Impl.initInvalidationTracker(database,_db);
            if (AppDatabase_Impl.getOpenCallbacks(database) != null) {
                int _size = AppDatabase_Impl.getOpenCallbacksForCount(database).size();
                // Each open callback's b runs in list order; the loop is skipped when the list is
                // null.
                for (int _i = 0; _i < _size; _i++) {
                    ((RoomDatabase.b_2) AppDatabase_Impl.getOpenCallbacksForItem(database).get(_i)).b(_db);
                }
            }
        }

        // Checks that every table on disk matches the expected entity schema
        @Override
        public void e(b.a.c.a.c_2 _db) {
            // The map holds the expected columns. The last argument is 1 only for the id primary
            // key; every column is nullable, so the third argument is false.
            final HashMap<String, b.a.c.b.c.b_2.a_2> _columnsSysClassOneDB = new HashMap<String, b.a.c.b.c.b_2.a_2>(7);
            _columnsSysClassOneDB.put("sort", new b.a.c.b.c.b_2.a_2("sort", "INTEGER", false, 0));
            _columnsSysClassOneDB.put("id", new b.a.c.b.c.b_2.a_2("id", "INTEGER", false, 1));
            _columnsSysClassOneDB.put("agentId", new b.a.c.b.c.b_2.a_2("agentId", "TEXT", false, 0));
            _columnsSysClassOneDB.put("chinaName", new b.a.c.b.c.b_2.a_2("chinaName", "TEXT", false, 0));
            _columnsSysClassOneDB.put("englishName", new b.a.c.b.c.b_2.a_2("englishName", "TEXT", false, 0));
            _columnsSysClassOneDB.put("icon", new b.a.c.b.c.b_2.a_2("icon", "TEXT", false, 0));
            _columnsSysClassOneDB.put("englishIcon", new b.a.c.b.c.b_2.a_2("englishIcon", "TEXT", false, 0));
            // No foreign keys or indices are declared, so empty sets are expected, and any index
            // on disk would make the tables compare unequal.
            final HashSet<b.a.c.b.c.b_2.b_3> _foreignKeysSysClassOneDB = new HashSet<b.a.c.b.c.b_2.b_3>(0);
            final HashSet<b.a.c.b.c.b_2.d_2> _indicesSysClassOneDB = new HashSet<b.a.c.b.c.b_2.d_2>(0);
            final b.a.c.b.c.b_2 _infoSysClassOneDB = new b.a.c.b.c.b_2("SysClassOneDB", _columnsSysClassOneDB, _foreignKeysSysClassOneDB, _indicesSysClassOneDB);
            // Reads the live table definition from the open database for comparison.
            final b.a.c.b.c.b_2 _existingSysClassOneDB = b.a.c.b.c.b_2.a(_db, "SysClassOneDB");
            // Any difference in column name, type, nullability or key position throws. This stops
            // the app from running on a schema left wrong by a migration.
            if (!_infoSysClassOneDB.equals(_existingSysClassOneDB)) {
                throw new IllegalStateException("Migration didn't properly handle SysClassOneDB(com.solravo.alralin_devia.net.db.SysClassOneDB).\n"
                        + " Expected:\n" + _infoSysClassOneDB + "\n"
                        + " Found:\n" + _existingSysClassOneDB);
            }
            final HashMap<String, b.a.c.b.c.b_2.a_2> _columnsSysClassTwoDB = new HashMap<String, b.a.c.b.c.b_2.a_2>(8);
            _columnsSysClassTwoDB.put("sort", new b.a.c.b.c.b_2.a_2("sort", "INTEGER", false, 0));
            _columnsSysClassTwoDB.put("id", new b.a.c.b.c.b_2.a_2("id", "INTEGER", false, 1));
            _columnsSysClassTwoDB.put("classOneId", new b.a.c.b.c.b_2.a_2("classOneId", "TEXT", false, 0));
            _columnsSysClassTwoDB.put("classTwoId", new b.a.c.b.c.b_2.a_2("classTwoId", "TEXT", false, 0));
            _columnsSysClassTwoDB.put("chinaName", new b.a.c.b.c.b_2.a_2("chinaName", "TEXT", false, 0));
            _columnsSysClassTwoDB.put("englishName", new b.a.c.b.c.b_2.a_2("englishName", "TEXT", false, 0));
            _columnsSysClassTwoDB.put("icon", new b.a.c.b.c.b_2.a_2("icon", "TEXT", false, 0));
            _columnsSysClassTwoDB.put("isLock", new b.a.c.b.c.b_2.a_2("isLock", "INTEGER", false, 0));
            final HashSet<b.a.c.b.c.b_2.b_3> _foreignKeysSysClassTwoDB = new HashSet<b.a.c.b.c.b_2.b_3>(0);
            final HashSet<b.a.c.b.c.b_2.d_2> _indicesSysClassTwoDB = new HashSet<b.a.c.b.c.b_2.d_2>(0);
            final b.a.c.b.c.b_2 _infoSysClassTwoDB = new b.a.c.b.c.b_2("SysClassTwoDB", _columnsSysClassTwoDB, _foreignKeysSysClassTwoDB, _indicesSysClassTwoDB);
            final b.a.c.b.c.b_2 _existingSysClassTwoDB = b.a.c.b.c.b_2.a(_db, "SysClassTwoDB");
            if (!_infoSysClassTwoDB.equals(_existingSysClassTwoDB)) {
                throw new IllegalStateException("Migration didn't properly handle SysClassTwoDB(com.solravo.alralin_devia.net.db.SysClassTwoDB).\n"
                        + " Expected:\n" + _infoSysClassTwoDB + "\n"
                        + " Found:\n" + _existingSysClassTwoDB);
            }
            final HashMap<String, b.a.c.b.c.b_2.a_2> _columnsSysClassThreeDB = new HashMap<String, b.a.c.b.c.b_2.a_2>(8);
            _columnsSysClassThreeDB.put("sort", new b.a.c.b.c.b_2.a_2("sort", "INTEGER", false, 0));
            _columnsSysClassThreeDB.put("id", new b.a.c.b.c.b_2.a_2("id", "INTEGER", false, 1));
            _columnsSysClassThreeDB.put("classOneId", new b.a.c.b.c.b_2.a_2("classOneId", "TEXT", false, 0));
            _columnsSysClassThreeDB.put("classTwoId", new b.a.c.b.c.b_2.a_2("classTwoId", "TEXT", false, 0));
            _columnsSysClassThreeDB.put("chinaName", new b.a.c.b.c.b_2.a_2("chinaName", "TEXT", false, 0));
            _columnsSysClassThreeDB.put("englishName", new b.a.c.b.c.b_2.a_2("englishName", "TEXT", false, 0));
            _columnsSysClassThreeDB.put("icon", new b.a.c.b.c.b_2.a_2("icon", "TEXT", false, 0));
            _columnsSysClassThreeDB.put("isLock", new b.a.c.b.c.b_2.a_2("isLock", "INTEGER", false, 0));
            final HashSet<b.a.c.b.c.b_2.b_3> _foreignKeysSysClassThreeDB = new HashSet<b.a.c.b.c.b_2.b_3>(0);
            final HashSet<b.a.c.b.c.b_2.d_2> _indicesSysClassThreeDB = new HashSet<b.a.c.b.c.b_2.d_2>(0);
            final b.a.c.b.c.b_2 _infoSysClassThreeDB = new b.a.c.b.c.b_2("SysClassThreeDB", _columnsSysClassThreeDB, _foreignKeysSysClassThreeDB, _indicesSysClassThreeDB);
            final b.a.c.b.c.b_2 _existingSysClassThreeDB = b.a.c.b.c.b_2.a(_db, "SysClassThreeDB");
            if (!_infoSysClassThreeDB.equals(_existingSysClassThreeDB)) {
                throw new IllegalStateException("Migration didn't properly handle SysClassThreeDB(com.solravo.alralin_devia.net.db.SysClassThreeDB).\n"
                        + " Expected:\n" + _infoSysClassThreeDB + "\n"
                        + " Found:\n" + _existingSysClassThreeDB);
            }
            // Fourteen columns in all. The three columns added by migrations (isBack,
            // membraneSize, uvHeightCalibration) must keep the types listed here.
            final HashMap<String, b.a.c.b.c.b_2.a_2> _columnsDetailDB = new HashMap<String, b.a.c.b.c.b_2.a_2>(14);
            _columnsDetailDB.put("sort", new b.a.c.b.c.b_2.a_2("sort", "INTEGER", false, 0));
            _columnsDetailDB.put("id", new b.a.c.b.c.b_2.a_2("id", "INTEGER", false, 1));
            _columnsDetailDB.put("classOneId", new b.a.c.b.c.b_2.a_2("classOneId", "TEXT", false, 0));
            _columnsDetailDB.put("classTwoId", new b.a.c.b.c.b_2.a_2("classTwoId", "TEXT", false, 0));
            _columnsDetailDB.put("classThreeId", new b.a.c.b.c.b_2.a_2("classThreeId", "TEXT", false, 0));
            _columnsDetailDB.put("coverIcon", new b.a.c.b.c.b_2.a_2("coverIcon", "TEXT", false, 0));
            _columnsDetailDB.put("detailIcon", new b.a.c.b.c.b_2.a_2("detailIcon", "TEXT", false, 0));
            _columnsDetailDB.put("chinaName", new b.a.c.b.c.b_2.a_2("chinaName", "TEXT", false, 0));
            _columnsDetailDB.put("englishName", new b.a.c.b.c.b_2.a_2("englishName", "TEXT", false, 0));
            _columnsDetailDB.put("file", new b.a.c.b.c.b_2.a_2("file", "TEXT", false, 0));
            _columnsDetailDB.put("filePath", new b.a.c.b.c.b_2.a_2("filePath", "TEXT", false, 0));
            _columnsDetailDB.put("isBack", new b.a.c.b.c.b_2.a_2("isBack", "INTEGER", false, 0));
            // membraneSize is expected as TEXT here.
            _columnsDetailDB.put("membraneSize", new b.a.c.b.c.b_2.a_2("membraneSize", "TEXT", false, 0));
            _columnsDetailDB.put("uvHeightCalibration", new b.a.c.b.c.b_2.a_2("uvHeightCalibration", "TEXT", false, 0));
            final HashSet<b.a.c.b.c.b_2.b_3> _foreignKeysDetailDB = new HashSet<b.a.c.b.c.b_2.b_3>(0);
            final HashSet<b.a.c.b.c.b_2.d_2> _indicesDetailDB = new HashSet<b.a.c.b.c.b_2.d_2>(0);
            final b.a.c.b.c.b_2 _infoDetailDB = new b.a.c.b.c.b_2("DetailDB", _columnsDetailDB, _foreignKeysDetailDB, _indicesDetailDB);
            final b.a.c.b.c.b_2 _existingDetailDB = b.a.c.b.c.b_2.a(_db, "DetailDB");
            if (!_infoDetailDB.equals(_existingDetailDB)) {
                throw new IllegalStateException("Migration didn't properly handle DetailDB(com.solravo.alralin_devia.net.db.DetailDB).\n"
                        + " Expected:\n" + _infoDetailDB + "\n"
                        + " Found:\n" + _existingDetailDB);
            }
        }
    }
