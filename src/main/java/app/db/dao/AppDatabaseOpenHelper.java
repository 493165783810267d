/*
 * Describes the schema of four tables, SysClassOneDB, SysClassTwoDB, SysClassThreeDB and DetailDB,
 * to Room's open helper, which calls back into it. For a new database file the helper runs
 * createAllTables and then onCreate. After running migrations it runs validateMigration, which
 * throws if any table on disk differs from the expected columns, and on every open it runs onOpen.
 * The DDL in createAllTables and the column maps in validateMigration describe one schema, so they
 * have to be edited together. Callback lists and the opened connection are reached through static
 * accessors on the AppDatabase_Impl held in the database field.
 */
package app.db.dao;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import android.arch.persistence.room.RoomDatabase;

import com.solravo.alralin_devia.net.db.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabaseOpenHelper extends RoomOpenHelper.Delegate {
        /**
         * The AppDatabase_Impl whose callback lists onCreate and onOpen iterate; onOpen also
         * passes it, with the connection, to setDatabase and initInvalidationTracker.
         */
        public final AppDatabase_Impl database;

        /**
         * version goes to the Delegate base class as the schema version this delegate describes.
         */
        public AppDatabaseOpenHelper(AppDatabase_Impl database, int version) {
            super(version);
            this.database = database;
        }

        /**
         * IF NOT EXISTS turns each statement into a no-op for a table already present, so an
         * existing table keeps its old columns untouched here, and any drift only shows up when
         * validateMigration runs.
         */
        @Override
        public void createAllTables(SupportSQLiteDatabase _db) {
            _db.execSQL("CREATE TABLE IF NOT EXISTS `SysClassOneDB` (`sort` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `agentId` TEXT, `chinaName` TEXT, `englishName` TEXT, `icon` TEXT, `englishIcon` TEXT)");
            _db.execSQL("CREATE TABLE IF NOT EXISTS `SysClassTwoDB` (`sort` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `classOneId` TEXT, `classTwoId` TEXT, `chinaName` TEXT, `englishName` TEXT, `icon` TEXT, `isLock` INTEGER)");
            _db.execSQL("CREATE TABLE IF NOT EXISTS `SysClassThreeDB` (`sort` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `classOneId` TEXT, `classTwoId` TEXT, `chinaName` TEXT, `englishName` TEXT, `icon` TEXT, `isLock` INTEGER)");
            // The column list must match the map built in validateMigration() and the insert and update adapters,
            // or the check in validateMigration() will throw.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `DetailDB` (`sort` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `classOneId` TEXT, `classTwoId` TEXT, `classThreeId` TEXT, `coverIcon` TEXT, `detailIcon` TEXT, `chinaName` TEXT, `englishName` TEXT, `file` TEXT, `filePath` TEXT, `isBack` INTEGER, `membraneSize` TEXT, `uvHeightCalibration` TEXT)");
            // room_master_table is Room's own table, created next to the entity tables; no entity
            // maps to it and validateMigration does not check it.
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY," +
                    "identity_hash TEXT)");
            // INSERT OR REPLACE on a fixed id keeps exactly one row, so running this again
            // overwrites the stored identity hash instead of adding a second row; the open helper
            // compares this stored hash with its expected one on later opens, and a mismatch makes
            // opening fail.
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash)" +
                    " VALUES(42, \"ae69b958085f8a1fc71a4a7e6383a025\")");
        }

        /**
         * Drops the four entity tables and leaves room_master_table in place; Room uses this when
         * it rebuilds the schema from scratch, after which createAllTables recreates them empty,
         * so every stored row is lost.
         */
        @Override
        public void dropAllTables(SupportSQLiteDatabase _db) {
            _db.execSQL("DROP TABLE IF EXISTS `SysClassOneDB`");
            _db.execSQL("DROP TABLE IF EXISTS `SysClassTwoDB`");
            _db.execSQL("DROP TABLE IF EXISTS `SysClassThreeDB`");
            _db.execSQL("DROP TABLE IF EXISTS `DetailDB`");
        }

        /**
         * Called once the tables are created. It does nothing when no callback list is set, and
         * otherwise calls each callback's onCreate in list order.
         */
        @Override
        public void onCreate(SupportSQLiteDatabase _db) {
            if (AppDatabase_Impl.getCallbacks(database) != null) {
                int _size = AppDatabase_Impl.getCallbackList(database).size();
                for (int _i = 0; _i < _size; _i++) {
                    ((RoomDatabase.Callback) AppDatabase_Impl.getRegisteredCallbacks(database).get(_i)).onCreate(_db);
                }
            }
        }

        /**
         * Runs on each open, after any create or migration step. The two static calls come before
         * the callback loop, so whatever they set up on database is in place when each callback's
         * onOpen runs.
         */
        @Override
        public void onOpen(SupportSQLiteDatabase _db) {
             AppDatabase_Impl.setDatabase(database,_db);
             AppDatabase_Impl.initInvalidationTracker(database,_db);
            if (AppDatabase_Impl.getDatabaseCallbacks(database) != null) {
                int _size = AppDatabase_Impl.getRoomCallbacks(database).size();
                // Each open callback's onOpen runs in list order; the loop is skipped when the list is
                // null.
                for (int _i = 0; _i < _size; _i++) {
                    ((RoomDatabase.Callback) AppDatabase_Impl.getCallbackListeners(database).get(_i)).onOpen(_db);
                }
            }
        }

        // Checks that every table on disk matches the expected entity schema
        @Override
        public void validateMigration(SupportSQLiteDatabase _db) {
            // Each TableInfo.Column takes a name, a declared type, a not-null flag and a
            // primary-key position, where 0 means the column is not part of the key; every column
            // here is nullable, matching the DDL in createAllTables, which declares no NOT NULL.
            // The map capacity equals the column count.
            final HashMap<String, TableInfo.Column> _columnsSysClassOneDB = new HashMap<String, TableInfo.Column>(7);
            _columnsSysClassOneDB.put("sort", new TableInfo.Column("sort", "INTEGER", false, 0));
            // id is the only key column, at position 1, matching INTEGER PRIMARY KEY AUTOINCREMENT
            // in createAllTables.
            _columnsSysClassOneDB.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
            _columnsSysClassOneDB.put("agentId", new TableInfo.Column("agentId", "TEXT", false, 0));
            _columnsSysClassOneDB.put("chinaName", new TableInfo.Column("chinaName", "TEXT", false, 0));
            _columnsSysClassOneDB.put("englishName", new TableInfo.Column("englishName", "TEXT", false, 0));
            _columnsSysClassOneDB.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
            _columnsSysClassOneDB.put("englishIcon", new TableInfo.Column("englishIcon", "TEXT", false, 0));
            // Both sets are empty because the DDL declares no foreign keys and no indices.
            final HashSet<TableInfo.ForeignKey> _foreignKeysSysClassOneDB = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesSysClassOneDB = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoSysClassOneDB = new TableInfo("SysClassOneDB", _columnsSysClassOneDB, _foreignKeysSysClassOneDB, _indicesSysClassOneDB);
            // TableInfo.read builds the same kind of description from the table as it now exists
            // in the database file, so the comparison below sets the expected schema against the
            // found one.
            final TableInfo _existingSysClassOneDB = TableInfo.read(_db, "SysClassOneDB");
            // A mismatch throws at once, so the tables are checked in this order and the first bad
            // one stops the rest. Example: a migration that forgets a column leaves one fewer
            // column in the found info than in the expected map, equals fails, and the message
            // prints both descriptions.
            if (!_infoSysClassOneDB.equals(_existingSysClassOneDB)) {
                throw new IllegalStateException("Migration didn't properly handle SysClassOneDB(com.solravo.alralin_devia.net.db.SysClassOneDB).\n"
                        + " Expected:\n" + _infoSysClassOneDB + "\n"
                        + " Found:\n" + _existingSysClassOneDB);
            }
            // SysClassTwoDB and SysClassThreeDB have the same eight columns each and are checked
            // the same way as SysClassOneDB.
            final HashMap<String, TableInfo.Column> _columnsSysClassTwoDB = new HashMap<String, TableInfo.Column>(8);
            _columnsSysClassTwoDB.put("sort", new TableInfo.Column("sort", "INTEGER", false, 0));
            _columnsSysClassTwoDB.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
            _columnsSysClassTwoDB.put("classOneId", new TableInfo.Column("classOneId", "TEXT", false, 0));
            _columnsSysClassTwoDB.put("classTwoId", new TableInfo.Column("classTwoId", "TEXT", false, 0));
            _columnsSysClassTwoDB.put("chinaName", new TableInfo.Column("chinaName", "TEXT", false, 0));
            _columnsSysClassTwoDB.put("englishName", new TableInfo.Column("englishName", "TEXT", false, 0));
            _columnsSysClassTwoDB.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
            _columnsSysClassTwoDB.put("isLock", new TableInfo.Column("isLock", "INTEGER", false, 0));
            final HashSet<TableInfo.ForeignKey> _foreignKeysSysClassTwoDB = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesSysClassTwoDB = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoSysClassTwoDB = new TableInfo("SysClassTwoDB", _columnsSysClassTwoDB, _foreignKeysSysClassTwoDB, _indicesSysClassTwoDB);
            final TableInfo _existingSysClassTwoDB = TableInfo.read(_db, "SysClassTwoDB");
            if (!_infoSysClassTwoDB.equals(_existingSysClassTwoDB)) {
                throw new IllegalStateException("Migration didn't properly handle SysClassTwoDB(com.solravo.alralin_devia.net.db.SysClassTwoDB).\n"
                        + " Expected:\n" + _infoSysClassTwoDB + "\n"
                        + " Found:\n" + _existingSysClassTwoDB);
            }
            // Same column set as SysClassTwoDB; only the table name differs.
            final HashMap<String, TableInfo.Column> _columnsSysClassThreeDB = new HashMap<String, TableInfo.Column>(8);
            _columnsSysClassThreeDB.put("sort", new TableInfo.Column("sort", "INTEGER", false, 0));
            _columnsSysClassThreeDB.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
            _columnsSysClassThreeDB.put("classOneId", new TableInfo.Column("classOneId", "TEXT", false, 0));
            _columnsSysClassThreeDB.put("classTwoId", new TableInfo.Column("classTwoId", "TEXT", false, 0));
            _columnsSysClassThreeDB.put("chinaName", new TableInfo.Column("chinaName", "TEXT", false, 0));
            _columnsSysClassThreeDB.put("englishName", new TableInfo.Column("englishName", "TEXT", false, 0));
            _columnsSysClassThreeDB.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
            _columnsSysClassThreeDB.put("isLock", new TableInfo.Column("isLock", "INTEGER", false, 0));
            final HashSet<TableInfo.ForeignKey> _foreignKeysSysClassThreeDB = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesSysClassThreeDB = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoSysClassThreeDB = new TableInfo("SysClassThreeDB", _columnsSysClassThreeDB, _foreignKeysSysClassThreeDB, _indicesSysClassThreeDB);
            final TableInfo _existingSysClassThreeDB = TableInfo.read(_db, "SysClassThreeDB");
            if (!_infoSysClassThreeDB.equals(_existingSysClassThreeDB)) {
                throw new IllegalStateException("Migration didn't properly handle SysClassThreeDB(com.solravo.alralin_devia.net.db.SysClassThreeDB).\n"
                        + " Expected:\n" + _infoSysClassThreeDB + "\n"
                        + " Found:\n" + _existingSysClassThreeDB);
            }
            // Example: a database upgraded through the isBack, membraneSize and
            // uvHeightCalibration migrations passes only if those columns come out as INTEGER,
            // TEXT and TEXT, nullable and outside the key, as declared below.
            final HashMap<String, TableInfo.Column> _columnsDetailDB = new HashMap<String, TableInfo.Column>(14);
            _columnsDetailDB.put("sort", new TableInfo.Column("sort", "INTEGER", false, 0));
            _columnsDetailDB.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
            _columnsDetailDB.put("classOneId", new TableInfo.Column("classOneId", "TEXT", false, 0));
            _columnsDetailDB.put("classTwoId", new TableInfo.Column("classTwoId", "TEXT", false, 0));
            _columnsDetailDB.put("classThreeId", new TableInfo.Column("classThreeId", "TEXT", false, 0));
            _columnsDetailDB.put("coverIcon", new TableInfo.Column("coverIcon", "TEXT", false, 0));
            _columnsDetailDB.put("detailIcon", new TableInfo.Column("detailIcon", "TEXT", false, 0));
            _columnsDetailDB.put("chinaName", new TableInfo.Column("chinaName", "TEXT", false, 0));
            _columnsDetailDB.put("englishName", new TableInfo.Column("englishName", "TEXT", false, 0));
            _columnsDetailDB.put("file", new TableInfo.Column("file", "TEXT", false, 0));
            _columnsDetailDB.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0));
            _columnsDetailDB.put("isBack", new TableInfo.Column("isBack", "INTEGER", false, 0));
            _columnsDetailDB.put("membraneSize", new TableInfo.Column("membraneSize", "TEXT", false, 0));
            _columnsDetailDB.put("uvHeightCalibration", new TableInfo.Column("uvHeightCalibration", "TEXT", false, 0));
            final HashSet<TableInfo.ForeignKey> _foreignKeysDetailDB = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesDetailDB = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoDetailDB = new TableInfo("DetailDB", _columnsDetailDB, _foreignKeysDetailDB, _indicesDetailDB);
            final TableInfo _existingDetailDB = TableInfo.read(_db, "DetailDB");
            // The error text names the entity class and prints the expected and found descriptions
            // side by side, which shows which column differs.
            if (!_infoDetailDB.equals(_existingDetailDB)) {
                throw new IllegalStateException("Migration didn't properly handle DetailDB(com.solravo.alralin_devia.net.db.DetailDB).\n"
                        + " Expected:\n" + _infoDetailDB + "\n"
                        + " Found:\n" + _existingDetailDB);
            }
        }
    }
