/*
 * Stores and reads SysClassThreeDB rows through a RoomDatabase. Writes go through three adapters
 * built once in the constructor. Every finder passes its SQL and arguments to the shared query
 * helper, which binds them and maps each cursor row into a new entity. Each multi-row write shares
 * one transaction, so a batch commits or rolls back as a whole, and it returns either the rowids
 * or the summed count of rows touched. intOrNull is package-visible and is also used by
 * SysClassThreeDao2Impl to read nullable integer columns.
 */
package app.db.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

import com.solravo.alralin_devia.net.db.SysClassThreeDB;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style DAO for SysClassThreeDB, kept by hand like SysClassOneDaoImpl. Every write runs in
 * its own transaction, and every read closes its cursor and releases its query.
 */
public class SysClassThreeDaoImpl implements SysClassThreeDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<SysClassThreeDB> insertAdapter;

    public final EntityDeletionOrUpdateAdapter<SysClassThreeDB> deleteAdapter;

    public final EntityDeletionOrUpdateAdapter<SysClassThreeDB> updateAdapter;

    public SysClassThreeDaoImpl(RoomDatabase database) {
        this.database = database;
        // Each adapter is created once here with this DAO and the database, and every write below
        // reuses it.
        this.insertAdapter = new SysClassThreeInsertAdapter(this, database);
        this.deleteAdapter = new SysClassThreeDeleteAdapter(this, database);
        this.updateAdapter = new SysClassThreeUpdateAdapter(this, database);
    }

    @Override
    public Long insertOne(SysClassThreeDB sysClassThreeDB) {
        // A failure skips the success mark, so the finally block's end rolls the insert back.
        this.database.beginTransaction();
        try {
            // The value returned is the rowid that SQLite gave the inserted row.
            long _result = this.insertAdapter.insertAndReturnId(sysClassThreeDB);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Long> insertAll(List<SysClassThreeDB> sysClassThreeDBs) {
        // The whole list is written in one transaction: one failure undoes the earlier rows.
        this.database.beginTransaction();
        try {
            // One rowid per entity, in the list's order.
            List<Long> _result = this.insertAdapter.insertAndReturnIdsList(sysClassThreeDBs);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Long> insert(SysClassThreeDB... sysClassThreeDBs) {
        this.database.beginTransaction();
        try {
            List<Long> _result = this.insertAdapter.insertAndReturnIdsList(sysClassThreeDBs);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int updateAll(List<SysClassThreeDB> sysClassThreeDBs) {
        this.database.beginTransaction();
        try {
            int _total = 0;
            // The result is handleMultiple's count, the sum of rows each entity's UPDATE changed,
            // so entities that match no row add 0.
            _total += this.updateAdapter.handleMultiple(sysClassThreeDBs);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int updateMany(SysClassThreeDB... sysClassThreeDBs) {
        this.database.beginTransaction();
        try {
            int _total = 0;
            _total += this.updateAdapter.handleMultiple(sysClassThreeDBs);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int update(SysClassThreeDB sysClassThreeDB) {
        // Returns the number of rows changed: 0 when no row has this id.
        this.database.beginTransaction();
        try {
            int _total = 0;
            _total += this.updateAdapter.handle(sysClassThreeDB);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteAll(List<SysClassThreeDB> sysClassThreeDBs) {
        this.database.beginTransaction();
        try {
            int _total = 0;
            // The sum of rows removed over the list; if one delete throws, the earlier deletes are
            // undone as well.
            _total += this.deleteAdapter.handleMultiple(sysClassThreeDBs);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteMany(SysClassThreeDB... sysClassThreeDBs) {
        this.database.beginTransaction();
        try {
            int _total = 0;
            _total += this.deleteAdapter.handleMultiple(sysClassThreeDBs);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int delete(SysClassThreeDB sysClassThreeDB) {
        // Returns the number of rows removed: 0 when no row has this id.
        this.database.beginTransaction();
        try {
            int _total = 0;
            _total += this.deleteAdapter.handle(sysClassThreeDB);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * id reaches query as a boxed Integer, so it is bound with bindLong and compared as a number,
     * not as text.
     */
    @Override
    public SysClassThreeDB findById(int id) {
        // Null when no row has this id.
        List<SysClassThreeDB> rows = query("SELECT * FROM SysClassThreeDB WHERE id = ?", id);
        // If several rows were returned, only the first is used.
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public List<SysClassThreeDB> searchByChinaName(String chinaName) {
        // The argument is the LIKE pattern as given; no % is added here.
        return query("SELECT * FROM SysClassThreeDB WHERE chinaName like ? ORDER BY sort DESC", chinaName);
    }

    @Override
    public List<SysClassThreeDB> findByEnglishName(String englishName) {
        return query("SELECT * FROM SysClassThreeDB WHERE englishName like ? ORDER BY sort DESC", englishName);
    }

    @Override
    public List<SysClassThreeDB> findByClassOneId(String classOneId) {
        return query("SELECT * FROM SysClassThreeDB WHERE classOneId = ? ORDER BY sort DESC", classOneId);
    }

    @Override
    public List<SysClassThreeDB> findByClassOneIdAndClassTwoId(String classOneId, String classTwoId) {
        return query("SELECT * FROM SysClassThreeDB WHERE classOneId = ? AND classTwoId = ? ORDER BY sort DESC",
                classOneId, classTwoId);
    }

    @Override
    public List<SysClassThreeDB> searchByClassOneIdAndClassTwoIdAndChinaName(String classOneId, String classTwoId, String chinaName) {
        // Bound in the order of the '?' marks: classOneId, classTwoId, then the name pattern.
        return query("SELECT * FROM SysClassThreeDB WHERE classOneId = ? AND classTwoId = ? AND chinaName like ? ORDER BY sort DESC",
                classOneId, classTwoId, chinaName);
    }

    @Override
    public List<SysClassThreeDB> searchByClassOneIdAndClassTwoIdAndEnglishName(String classOneId, String classTwoId, String englishName) {
        return query("SELECT * FROM SysClassThreeDB WHERE classOneId = ? AND classTwoId = ? AND englishName like ? ORDER BY sort DESC",
                classOneId, classTwoId, englishName);
    }

    /** Runs a SELECT with its '?' marks bound in order (an Integer as a number, a null as NULL) and reads every row. */
    private List<SysClassThreeDB> query(String sql, Object... args) {
        // acquire gets the argument count so the pooled statement has one slot per '?';
        // args.length must equal the number of marks in sql.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                // Statement positions are 1-based, hence i + 1.
                _statement.bindNull(i + 1);
            } else if (args[i] instanceof Integer) {
                _statement.bindLong(i + 1, (Integer) args[i]);
            } else {
                // Any other type is cast to String, so only String, Integer and null may be
                // passed.
                _statement.bindString(i + 1, (String) args[i]);
            }
        }
        final Cursor _cursor = this.database.query(_statement);
        try {
            // Sized to the row count; the list is empty, never null, when nothing matches.
            final List<SysClassThreeDB> _result = new ArrayList<SysClassThreeDB>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SysClassThreeDB _item = new SysClassThreeDB();
                // sort, id and isLock are read through intOrNull so that a NULL stays null on the
                // entity.
                _item.setSort(intOrNull(_cursor, "sort"));
                _item.setId(intOrNull(_cursor, "id"));
                // getColumnIndexOrThrow throws when the result lacks the column, so the table has
                // to keep these column names.
                _item.setClassOneId(_cursor.getString(_cursor.getColumnIndexOrThrow("classOneId")));
                _item.setClassTwoId(_cursor.getString(_cursor.getColumnIndexOrThrow("classTwoId")));
                _item.setChinaName(_cursor.getString(_cursor.getColumnIndexOrThrow("chinaName")));
                _item.setEnglishName(_cursor.getString(_cursor.getColumnIndexOrThrow("englishName")));
                _item.setIcon(_cursor.getString(_cursor.getColumnIndexOrThrow("icon")));
                _item.setIsLock(intOrNull(_cursor, "isLock"));
                _result.add(_item);
            }
            return _result;
        } finally {
            // This runs even when mapping throws; release hands the statement back to
            // RoomSQLiteQuery's pool for reuse.
            _cursor.close();
            _statement.release();
        }
    }

    /** The column's int, or null where it holds NULL. */
    static Integer intOrNull(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        // isNull is checked first because getInt on a NULL column gives 0, which could not be told
        // apart from a stored 0.
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }
}
