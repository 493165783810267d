/*
 * Implements the SysClassOneDao operations against a Room database. Writes go through three
 * adapters that the constructor builds once. Reads run SQL directly and map each cursor row onto a
 * SysClassOneDB by column name. Each write runs in its own transaction, begun before the adapter
 * call and ended in a finally block, so a throw before setTransactionSuccessful rolls the write
 * back. Each read takes a pooled query from RoomSQLiteQuery and binds its arguments, and its
 * finally block closes the cursor and releases the query. The three read methods share the same
 * row-to-object mapping and differ only in the WHERE or ORDER BY clause and in returning one
 * object or a list.
 */
package app.db.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

import com.solravo.alralin_devia.net.db.SysClassOneDB;

import java.util.ArrayList;
import java.util.List;

public class SysClassOneDaoImpl implements SysClassOneDao {
    /**
     * Database shared with all three adapters: its transactions wrap each write, and its query
     * method runs each read.
     */
    public final RoomDatabase database;

    /**
     * insertAndReturnId gives the new row id for one entity, and insertAndReturnIdsList gives one
     * id per entity in input order.
     */
    public final EntityInsertionAdapter insertAdapter;

    /**
     * For both this and the update adapter, handle returns the rows changed for one entity and
     * handleMultiple returns the sum over all the given entities.
     */
    public final EntityDeletionOrUpdateAdapter deleteAdapter;

    public final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Each adapter is built once from this DAO and the same database, so every later call reuses
     * the same adapter objects.
     */
    public SysClassOneDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new SysClassOneInsertAdapter(this, database);
        this.deleteAdapter = new SysClassOneDeleteAdapter(this, database);
        this.updateAdapter = new SysClassOneUpdateAdapter(this, database);
    }

    @Override
    public Long insertSysClassOne(SysClassOneDB sysClassOneDB) {
        // endTransaction in the finally block commits only if setTransactionSuccessful ran first,
        // so an exception from the adapter rolls the insert back and still reaches the caller.
        this.database.beginTransaction();
        try {
            // Row id of the inserted entity, autoboxed from long into the Long return value.
            long result = this.insertAdapter.insertAndReturnId(sysClassOneDB);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Long> insertSysClassOnes(SysClassOneDB... sysClassOneDBs) {
        this.database.beginTransaction();
        try {
            // All entities go in one transaction, so if one insert throws, none of the earlier
            // inserts in the same call are kept.
            List<Long> result = this.insertAdapter.insertAndReturnIdsList(sysClassOneDBs);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Long> insertSysClassOnes(List<SysClassOneDB> sysClassOneDBs) {
        this.database.beginTransaction();
        try {
            // The list form of the same call; an empty list yields an empty id list.
            List<Long> result = this.insertAdapter.insertAndReturnIdsList(sysClassOneDBs);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteSysClassOnes(List<SysClassOneDB> sysClassOneDBs) {
        this.database.beginTransaction();
        try {
            // Sum of rows deleted. An entity that matches no row adds 0, so deleting three
            // entities, one of which is already gone, returns 2.
            int total = 0;
            total += this.deleteAdapter.handleMultiple(sysClassOneDBs);
            this.database.setTransactionSuccessful();
            return total;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteSysClassOnes(SysClassOneDB... sysClassOneDBs) {
        this.database.beginTransaction();
        try {
            int total = 0;
            // The varargs form of the list delete; called with no arguments it returns 0.
            total += this.deleteAdapter.handleMultiple(sysClassOneDBs);
            this.database.setTransactionSuccessful();
            return total;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteSysClassOne(SysClassOneDB sysClassOneDB) {
        this.database.beginTransaction();
        try {
            int total = 0;
            // Count of rows the delete statement removed for this one entity, or 0 if nothing
            // matched.
            total += this.deleteAdapter.handle(sysClassOneDB);
            this.database.setTransactionSuccessful();
            return total;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int updateSysClassOnes(SysClassOneDB... sysClassOneDBs) {
        this.database.beginTransaction();
        try {
            int total = 0;
            // The update adapter finds each row by the entity's id, so only entities whose id
            // already exists are counted. For example, entities with ids 5 and 99, where only 5 is
            // stored, return 1.
            total += this.updateAdapter.handleMultiple(sysClassOneDBs);
            this.database.setTransactionSuccessful();
            return total;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int updateSysClassOnes(List<SysClassOneDB> sysClassOneDBs) {
        this.database.beginTransaction();
        try {
            int total = 0;
            // The list form of the varargs update, with the same counting rule.
            total += this.updateAdapter.handleMultiple(sysClassOneDBs);
            this.database.setTransactionSuccessful();
            return total;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int updateSysClassOne(SysClassOneDB sysClassOneDB) {
        this.database.beginTransaction();
        try {
            int total = 0;
            // 0 means no row had this entity's id, which includes the case of a null id.
            total += this.updateAdapter.handle(sysClassOneDB);
            this.database.setTransactionSuccessful();
            return total;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public SysClassOneDB getSysClassOneByAgentId(int agentId) {
        // Acquires a pooled query with one bind slot; the finally block releases it once the
        // cursor is closed.
        RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM SysClassOneDB WHERE agentId = ?", 1);
        int _argIndex = 1;
        _sql.bindLong(_argIndex, agentId);
        Cursor _cursor = this.database.query(_sql);
        try {
            // Column indexes are resolved by name once, before any row is read;
            // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks any of
            // these columns.
            int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfAgentId = _cursor.getColumnIndexOrThrow("agentId");
            int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
            int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
            int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
            int _cursorIndexOfEnglishIcon = _cursor.getColumnIndexOrThrow("englishIcon");
            SysClassOneDB _result = null;
            // Only the first matching row is read and any further matches are ignored; with no
            // match, _result stays null and null is returned.
            if (_cursor.moveToFirst()) {
                final Integer _tmpSort;
                final Integer _tmpId;
                _result = new SysClassOneDB();
                // Nullable integer columns are checked with isNull so that a NULL sort or id stays
                // null in the entity instead of being read as a number.
                if (_cursor.isNull(_cursorIndexOfSort)) {
                    _tmpSort = null;
                } else {
                    _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                }
                _result.setSort(_tmpSort);
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
                // getString returns null for a NULL column, so the string fields need no separate
                // check.
                _result.setAgentId(_cursor.getString(_cursorIndexOfAgentId));
                _result.setChinaName(_cursor.getString(_cursorIndexOfChinaName));
                _result.setEnglishName(_cursor.getString(_cursorIndexOfEnglishName));
                _result.setIcon(_cursor.getString(_cursorIndexOfIcon));
                _result.setEnglishIcon(_cursor.getString(_cursorIndexOfEnglishIcon));
            }
            return _result;
        } finally {
            // Closes the cursor before returning the query to the pool; both steps run even if
            // mapping throws.
            _cursor.close();
            _sql.release();
        }
    }

    @Override
    public SysClassOneDB getSysClassOneById(int id) {
        // Same lookup and mapping as getSysClassOneByAgentId but keyed on id, so it returns null
        // when no row has that id.
        RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM SysClassOneDB WHERE id = ?", 1);
        int _argIndex = 1;
        _sql.bindLong(_argIndex, id);
        Cursor _cursor = this.database.query(_sql);
        try {
            int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfAgentId = _cursor.getColumnIndexOrThrow("agentId");
            int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
            int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
            int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
            int _cursorIndexOfEnglishIcon = _cursor.getColumnIndexOrThrow("englishIcon");
            SysClassOneDB _result = null;
            if (_cursor.moveToFirst()) {
                final Integer _tmpSort;
                final Integer _tmpId;
                _result = new SysClassOneDB();
                if (_cursor.isNull(_cursorIndexOfSort)) {
                    _tmpSort = null;
                } else {
                    _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                }
                _result.setSort(_tmpSort);
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
                _result.setAgentId(_cursor.getString(_cursorIndexOfAgentId));
                _result.setChinaName(_cursor.getString(_cursorIndexOfChinaName));
                _result.setEnglishName(_cursor.getString(_cursorIndexOfEnglishName));
                _result.setIcon(_cursor.getString(_cursorIndexOfIcon));
                _result.setEnglishIcon(_cursor.getString(_cursorIndexOfEnglishIcon));
            }
            return _result;
        } finally {
            _cursor.close();
            _sql.release();
        }
    }

    @Override
    public List<SysClassOneDB> getAll() {
        // Zero bind slots because the query has no placeholders. SQLite sorts NULL below any
        // number, so with DESC, rows with a NULL sort come after every numbered row.
        RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM SysClassOneDB ORDER BY sort DESC", 0);
        Cursor _cursor = this.database.query(_sql);
        try {
            int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfAgentId = _cursor.getColumnIndexOrThrow("agentId");
            int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
            int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
            int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
            int _cursorIndexOfEnglishIcon = _cursor.getColumnIndexOrThrow("englishIcon");
            // Presized to the row count; an empty table yields an empty list rather than null.
            List<SysClassOneDB> _result = new ArrayList<>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            // A fresh entity is built per row, so list entries share no state.
            while (_cursor.moveToNext()) {
                final SysClassOneDB _item;
                _item = new SysClassOneDB();
                final Integer _tmpSort;
                if (_cursor.isNull(_cursorIndexOfSort)) {
                    _tmpSort = null;
                } else {
                    _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                }
                _item.setSort(_tmpSort);
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                _item.setAgentId(_cursor.getString(_cursorIndexOfAgentId));
                _item.setChinaName(_cursor.getString(_cursorIndexOfChinaName));
                _item.setEnglishName(_cursor.getString(_cursorIndexOfEnglishName));
                _item.setIcon(_cursor.getString(_cursorIndexOfIcon));
                _item.setEnglishIcon(_cursor.getString(_cursorIndexOfEnglishIcon));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _sql.release();
        }
    }
}
