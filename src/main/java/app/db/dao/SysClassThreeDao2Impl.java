package app.db.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomSQLiteQuery;

import com.solravo.alralin_devia.net.db.SysClassTwoDB;

import java.util.ArrayList;
import java.util.List;

/**
 * Data-access class for the `SysClassTwoDB` table, kept by hand like DetailDao_Impl. Every write
 * runs between `__db.beginTransaction()` and `__db.endTransaction()`, and every read binds its
 * arguments by 1-based position in its SQL.
 */
@SuppressWarnings("unchecked")
public class SysClassThreeDao2Impl implements SysClassThreeDao2 {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<SysClassTwoDB> __insertionAdapterOfSysClassTwoDB;

  public final EntityDeletionOrUpdateAdapter<SysClassTwoDB> __deletionAdapterOfSysClassTwoDB;

  public SysClassThreeDao2Impl(RoomDatabase __db) {
    this.__db = __db;
    // The binding positions 1..8 in `bind` follow the column list in the INSERT text.
    this.__insertionAdapterOfSysClassTwoDB = new EntityInsertionAdapter<SysClassTwoDB>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SysClassTwoDB`(`sort`,`id`,`classOneId`,`classTwoId`,`chinaName`,`englishName`,`icon`,`isLock`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SysClassTwoDB value) {
        // Each nullable field binds NULL instead of being unboxed, which would throw
        // NullPointerException.
        if (value.getSort() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getSort());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getId());
        }
        if (value.getClassOneId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClassOneId());
        }
        if (value.getClassTwoId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getClassTwoId());
        }
        if (value.getChinaName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getChinaName());
        }
        if (value.getEnglishName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEnglishName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIcon());
        }
        if (value.getIsLock() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getIsLock());
        }
      }
    };
    // Deletion matches on `id` alone.
    this.__deletionAdapterOfSysClassTwoDB = new EntityDeletionOrUpdateAdapter<SysClassTwoDB>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SysClassTwoDB` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SysClassTwoDB value) {
        // A null id binds NULL, which matches no row, so nothing is deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
  }

  @Override
  public Long save(SysClassTwoDB sysClassTwoDB) {
    // REPLACE: a row with the same id is overwritten, so saving a fetched list again refreshes it.
    __db.beginTransaction();
    try {
      // The rowid of the written row, boxed into the Long the interface returns.
      long _result = __insertionAdapterOfSysClassTwoDB.insertAndReturnId(sysClassTwoDB);
      // Without this mark endTransaction rolls the write back, for example when the insert throws.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(SysClassTwoDB sysClassTwoDB) {
    // Returns the number of rows removed: 0 when no row has this id.
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the rows the DELETE affected; matching on the primary key gives 0 or 1.
      _total += __deletionAdapterOfSysClassTwoDB.handle(sysClassTwoDB);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SysClassTwoDB> queryByClassOneId(String classOneId) {
    // classOneId is compared as text; an empty list, never null, when nothing matches.
    return query("SELECT * FROM SysClassTwoDB WHERE classOneId = ? ORDER BY sort DESC", classOneId);
  }

  @Override
  public List<SysClassTwoDB> searchZh(String chinaName) {
    // The caller wraps the keyword in %; it is bound here as the LIKE pattern as given.
    return query("SELECT * FROM SysClassTwoDB WHERE chinaName LIKE ? ORDER BY sort DESC", chinaName);
  }

  @Override
  public List<SysClassTwoDB> searchOther(String englishName) {
    // The English-name pattern is bound unchanged, as in searchZh.
    return query("SELECT * FROM SysClassTwoDB WHERE englishName LIKE ? ORDER BY sort DESC", englishName);
  }

  /** Runs a SELECT with its one '?' bound (a null as NULL) and reads every row. */
  private List<SysClassTwoDB> query(String sql, String arg) {
    // One argument slot. The statement comes from Room's shared pool and must be released after
    // use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    // A null binds NULL, and both '= NULL' and 'LIKE NULL' match no row, so the list comes back
    // empty.
    if (arg == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, arg);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Sized from the row count; an empty result gives an empty list, never null.
      final List<SysClassTwoDB> _result = new ArrayList<SysClassTwoDB>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SysClassTwoDB _item = new SysClassTwoDB();
        // sort, id and isLock go through intOrNull so a NULL column stays null instead of becoming
        // 0.
        _item.setSort(SysClassThreeDaoImpl.intOrNull(_cursor, "sort"));
        _item.setId(SysClassThreeDaoImpl.intOrNull(_cursor, "id"));
        // getColumnIndexOrThrow throws IllegalArgumentException when SELECT * does not return this
        // column.
        _item.setClassOneId(_cursor.getString(_cursor.getColumnIndexOrThrow("classOneId")));
        _item.setClassTwoId(_cursor.getString(_cursor.getColumnIndexOrThrow("classTwoId")));
        _item.setChinaName(_cursor.getString(_cursor.getColumnIndexOrThrow("chinaName")));
        _item.setEnglishName(_cursor.getString(_cursor.getColumnIndexOrThrow("englishName")));
        _item.setIcon(_cursor.getString(_cursor.getColumnIndexOrThrow("icon")));
        _item.setIsLock(SysClassThreeDaoImpl.intOrNull(_cursor, "isLock"));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both run even when reading throws, so neither the cursor nor the pooled statement is left
      // open.
      _cursor.close();
      _statement.release();
    }
  }
}
