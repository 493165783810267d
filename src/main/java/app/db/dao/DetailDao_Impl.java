/*
 * Maps `DetailDB` objects to and from the `DetailDB` SQLite table using Room statement adapters
 * for writes and direct cursor reads for queries. The constructor builds three adapters on the
 * shared `__db`: insert-or-replace, delete by `id` and update by `id`. Each holds its SQL text and
 * binds an object's fields to it. Each write method wraps a single adapter call in a transaction
 * on `__db`. Each read method acquires a pooled `RoomSQLiteQuery`, binds its arguments, copies
 * each row's fourteen columns into a new `DetailDB`, and then closes the cursor and releases the
 * query.
 */
package app.db.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomSQLiteQuery;

import com.solravo.alralin_devia.net.db.DetailDB;

import java.util.ArrayList;
import java.util.List;

/**
 * Data-access class for the `DetailDB` table. Every write runs between `__db.beginTransaction()` and `__db.endTransaction()`,
 * and every read binds its arguments by 1-based position in its SQL.
 */
@SuppressWarnings("unchecked")
public class DetailDao_Impl implements DetailDao {
  /**
   * The adapters below are built on this same handle, so the transactions the write methods open
   * on it enclose the adapters' statements.
   */
  public final RoomDatabase __db;

  /**
   * Writes every column of a `DetailDB` with INSERT OR REPLACE. An object that clashes with an
   * existing row on a unique or primary-key column replaces that row instead of failing.
   */
  public final EntityInsertionAdapter<DetailDB> __insertionAdapterOfDetailDB;

  /**
   * Uses only the object's `id`, and every other field of the object is ignored when deleting.
   */
  public final EntityDeletionOrUpdateAdapter<DetailDB> __deletionAdapterOfDetailDB;

  /**
   * Rewrites all fourteen columns of the row whose `id` equals the object's `id`.
   */
  public final EntityDeletionOrUpdateAdapter<DetailDB> __updateAdapterOfDetailDB;

  public DetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The binding positions 1..14 in `bind` must follow the column list in the INSERT text exactly.
    // Adding, removing or reordering a column means changing both together, or values land in the
    // wrong columns.
    this.__insertionAdapterOfDetailDB = new EntityInsertionAdapter<DetailDB>(__db) {
      @Override
      public String createQuery() {
        // Because of OR REPLACE, a clashing insert overwrites the whole old row, so fields left
        // null in the new object become NULL in the table rather than keeping their old values.
        return "INSERT OR REPLACE INTO `DetailDB`(`sort`,`id`,`classOneId`,`classTwoId`,`classThreeId`,`coverIcon`,`detailIcon`,`chinaName`,`englishName`,`file`,`filePath`,`isBack`,`membraneSize`,`uvHeightCalibration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DetailDB value) {
        // Each field is checked for null first. A null field goes through `bindNull`, a set value through
        // `bindLong`/`bindString`, each at the same position in both branches.
        if (value.getSort() == null) {
          stmt.bindNull(1);
        } else {
          // `getSort()` returns a boxed value that is unboxed and widened to long here. The null
          // check above keeps that unboxing from throwing.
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
        if (value.getClassThreeId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getClassThreeId());
        }
        if (value.getCoverIcon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCoverIcon());
        }
        if (value.getDetailIcon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDetailIcon());
        }
        if (value.getChinaName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getChinaName());
        }
        if (value.getEnglishName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEnglishName());
        }
        if (value.getFile() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFile());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFilePath());
        }
        if (value.getIsBack() == null) {
          stmt.bindNull(12);
        } else {
          // `isBack` is bound as a number, not text, which is why the read methods bring it back
          // through `getInt` with an `isNull` check.
          stmt.bindLong(12, value.getIsBack());
        }
        if (value.getMembraneSize() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMembraneSize());
        }
        if (value.getUvHeightCalibration() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUvHeightCalibration());
        }
      }
    };
    // The single placeholder is the `id`. If the object's `id` is null, NULL is bound and `id =
    // NULL` is never true in SQL, so nothing is deleted and the count is 0.
    this.__deletionAdapterOfDetailDB = new EntityDeletionOrUpdateAdapter<DetailDB>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DetailDB` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DetailDB value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // Position 2 sets `id` and position 15 selects the row by `id`, and both read `getId()`. The
    // statement therefore writes the row's own key back unchanged and never moves a row to a
    // different `id`.
    this.__updateAdapterOfDetailDB = new EntityDeletionOrUpdateAdapter<DetailDB>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop this statement with an exception. That
        // exception leaves the calling write method before `setTransactionSuccessful()`, so its
        // transaction is not committed.
        return "UPDATE OR ABORT `DetailDB` SET `sort` = ?,`id` = ?,`classOneId` = ?,`classTwoId` = ?,`classThreeId` = ?,`coverIcon` = ?,`detailIcon` = ?,`chinaName` = ?,`englishName` = ?,`file` = ?,`filePath` = ?,`isBack` = ?,`membraneSize` = ?,`uvHeightCalibration` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DetailDB value) {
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
        if (value.getClassThreeId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getClassThreeId());
        }
        if (value.getCoverIcon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCoverIcon());
        }
        if (value.getDetailIcon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDetailIcon());
        }
        if (value.getChinaName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getChinaName());
        }
        if (value.getEnglishName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEnglishName());
        }
        if (value.getFile() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFile());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFilePath());
        }
        if (value.getIsBack() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getIsBack());
        }
        if (value.getMembraneSize() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMembraneSize());
        }
        if (value.getUvHeightCalibration() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUvHeightCalibration());
        }
        // Each `?` in the SQL has its own position, so the `id` used by the WHERE clause must be
        // bound again here even though position 2 already holds the same value.
        if (value.getId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getId());
        }
      }
    };
  }

  /**
   * `__db.setTransactionSuccessful()` is reached only when the adapter call returns normally. `__db.endTransaction()` runs in
   * `finally` on every path, including when the adapter throws.
   */
  @Override
  public Long insertDetail(DetailDB DetailDB) {
    __db.beginTransaction();
    try {
      // Yields the row id SQLite reports for the written row. Under OR REPLACE, a clash still
      // gives the id of the newly written row instead of an error.
      long _result = __insertionAdapterOfDetailDB.insertAndReturnId(DetailDB);
      __db.setTransactionSuccessful();
      // Returning from inside `try` still runs `finally`. Because the transaction was already
      // marked successful, `endTransaction()` commits it.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertDetailArray(DetailDB... DetailDBs) {
    // One transaction encloses the whole batch, so if any element's insert throws, none of the
    // elements are committed.
    __db.beginTransaction();
    try {
      // The array overload returns one entry per element, from the adapter's `insertAndReturnIdsList(T[])` call.
      List<Long> _result = __insertionAdapterOfDetailDB.insertAndReturnIdsList(DetailDBs);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertDetails(List<DetailDB> DetailDBs) {
    // Like the array overload, the list is written in a single transaction, and the returned ids
    // follow the list order.
    __db.beginTransaction();
    try {
      // The list overload uses the adapter's `insertAndReturnIdsList(Collection)` call, where the array overload uses the `T[]` one.
      List<Long> _result = __insertionAdapterOfDetailDB.insertAndReturnIdsList(DetailDBs);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteDetail(DetailDB DetailDB) {
    __db.beginTransaction();
    try {
      // `_total` starts at 0 and takes the adapter's count of deleted rows, so a result of 0 means
      // no row had that `id`.
      int _total = 0;
      _total += __deletionAdapterOfDetailDB.handle(DetailDB);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteDetailArray(DetailDB... DetailDBs) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // `handleMultiple` runs the DELETE once per element and adds up the affected-row counts. For
      // example, ids 5, 5 and 7 with rows 5 and 7 present give 1 + 0 + 1 = 2, because the repeated
      // 5 finds its row already gone.
      _total += __deletionAdapterOfDetailDB.handleMultiple(DetailDBs);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteDetails(List<DetailDB> DetailDBs) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // Same counting as the array form. Every delete in the list shares one transaction, so a
      // failure part way through discards the earlier deletes.
      _total += __deletionAdapterOfDetailDB.handleMultiple(DetailDBs);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateDetail(DetailDB DetailDB) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // The result is 1 when a row with the object's `id` exists and 0 otherwise, including when
      // the `id` is null.
      _total += __updateAdapterOfDetailDB.handle(DetailDB);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateDetails(List<DetailDB> DetailDBs) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // The per-element counts are summed. For example, three objects of which one has no matching
      // `id` give 2.
      _total += __updateAdapterOfDetailDB.handleMultiple(DetailDBs);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateDetailArray(DetailDB... DetailDBs) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // Same as the list form. All updates commit together or not at all.
      _total += __updateAdapterOfDetailDB.handleMultiple(DetailDBs);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DetailDB> getDetailsByClassIds(String classOneId, String classTwoId,
      String classThreeId) {
    // Returns only rows whose three class ids all equal the arguments, with the highest `sort`
    // first; SQLite sorts NULL `sort` values last under DESC. A null argument is bound as NULL,
    // and `= NULL` is never true, so any null argument gives an empty list.
    final String _sql = "SELECT * FROM DetailDB WHERE classOneId = ? AND classTwoId = ? AND classThreeId = ? ORDER BY sort DESC";
    // The argument count 3 must equal the number of `?` in `_sql`. The query object comes from a
    // shared pool and returns to it through `release()` below, so it must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Each argument's position is set explicitly before its bind, matching the order of the `?` in
    // `_sql`.
    int _argIndex = 1;
    if (classOneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, classOneId);
    }
    _argIndex = 2;
    if (classTwoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, classTwoId);
    }
    _argIndex = 3;
    if (classThreeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, classThreeId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop. `getColumnIndexOrThrow`
      // throws if `SELECT *` no longer returns one of these names, so a renamed or dropped column
      // fails here rather than reading the wrong data.
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
      final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
      final int _cursorIndexOfClassThreeId = _cursor.getColumnIndexOrThrow("classThreeId");
      final int _cursorIndexOfCoverIcon = _cursor.getColumnIndexOrThrow("coverIcon");
      final int _cursorIndexOfDetailIcon = _cursor.getColumnIndexOrThrow("detailIcon");
      final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
      final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfIsBack = _cursor.getColumnIndexOrThrow("isBack");
      final int _cursorIndexOfMembraneSize = _cursor.getColumnIndexOrThrow("membraneSize");
      final int _cursorIndexOfUvHeightCalibration = _cursor.getColumnIndexOrThrow("uvHeightCalibration");
      // Sized to the cursor's row count, so the list does not grow while the rows are added.
      final List<DetailDB> _result = new ArrayList<DetailDB>(_cursor.getCount());
      // Each row gets its own new `DetailDB`, so no two entries in the result share an object.
      while(_cursor.moveToNext()) {
        final DetailDB _item;
        _item = new DetailDB();
        final Integer _tmpSort;
        // `isNull` is checked before `getInt` so that a NULL `sort` becomes a null `Integer`
        // instead of a number. The string columns below take whatever `getString` returns, without
        // this check.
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
        final String _tmpClassOneId;
        _tmpClassOneId = _cursor.getString(_cursorIndexOfClassOneId);
        _item.setClassOneId(_tmpClassOneId);
        final String _tmpClassTwoId;
        _tmpClassTwoId = _cursor.getString(_cursorIndexOfClassTwoId);
        _item.setClassTwoId(_tmpClassTwoId);
        final String _tmpClassThreeId;
        _tmpClassThreeId = _cursor.getString(_cursorIndexOfClassThreeId);
        _item.setClassThreeId(_tmpClassThreeId);
        final String _tmpCoverIcon;
        _tmpCoverIcon = _cursor.getString(_cursorIndexOfCoverIcon);
        _item.setCoverIcon(_tmpCoverIcon);
        final String _tmpDetailIcon;
        _tmpDetailIcon = _cursor.getString(_cursorIndexOfDetailIcon);
        _item.setDetailIcon(_tmpDetailIcon);
        final String _tmpChinaName;
        _tmpChinaName = _cursor.getString(_cursorIndexOfChinaName);
        _item.setChinaName(_tmpChinaName);
        final String _tmpEnglishName;
        _tmpEnglishName = _cursor.getString(_cursorIndexOfEnglishName);
        _item.setEnglishName(_tmpEnglishName);
        final String _tmpFile;
        _tmpFile = _cursor.getString(_cursorIndexOfFile);
        _item.setFile(_tmpFile);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        final Integer _tmpIsBack;
        if (_cursor.isNull(_cursorIndexOfIsBack)) {
          _tmpIsBack = null;
        } else {
          _tmpIsBack = _cursor.getInt(_cursorIndexOfIsBack);
        }
        _item.setIsBack(_tmpIsBack);
        final String _tmpMembraneSize;
        _tmpMembraneSize = _cursor.getString(_cursorIndexOfMembraneSize);
        _item.setMembraneSize(_tmpMembraneSize);
        final String _tmpUvHeightCalibration;
        _tmpUvHeightCalibration = _cursor.getString(_cursorIndexOfUvHeightCalibration);
        _item.setUvHeightCalibration(_tmpUvHeightCalibration);
        _result.add(_item);
      }
      // When no row matches, the result is an empty list, never null.
      return _result;
    } finally {
      // The cursor is closed before `_statement.release()`, and both run on every path out of the try
      // block.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DetailDB> searchDetailsByChinaName(String classOneId, String classTwoId,
      String classThreeId, String chinaName) {
    // `chinaName` is bound unchanged as the LIKE pattern, so the caller supplies any wildcards.
    // For example, "%red%" matches names containing "red", while "red" alone matches only that
    // whole name. SQLite's built-in LIKE ignores case only for ASCII letters.
    final String _sql = "SELECT * FROM DetailDB WHERE classOneId = ? AND classTwoId = ? AND classThreeId = ? AND chinaName LIKE ? ORDER BY sort DESC";
    // Four arguments: the three class ids, then the pattern at position 4.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (classOneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, classOneId);
    }
    _argIndex = 2;
    if (classTwoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, classTwoId);
    }
    _argIndex = 3;
    if (classThreeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, classThreeId);
    }
    _argIndex = 4;
    // A null pattern binds NULL, and `LIKE NULL` is never true, so the result is then an empty
    // list.
    if (chinaName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chinaName);
    }
    // The row mapping below is repeated field for field in each read method of this class, so a
    // column added to or removed from `DetailDB` must be changed in all of them.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
      final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
      final int _cursorIndexOfClassThreeId = _cursor.getColumnIndexOrThrow("classThreeId");
      final int _cursorIndexOfCoverIcon = _cursor.getColumnIndexOrThrow("coverIcon");
      final int _cursorIndexOfDetailIcon = _cursor.getColumnIndexOrThrow("detailIcon");
      final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
      final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfIsBack = _cursor.getColumnIndexOrThrow("isBack");
      final int _cursorIndexOfMembraneSize = _cursor.getColumnIndexOrThrow("membraneSize");
      final int _cursorIndexOfUvHeightCalibration = _cursor.getColumnIndexOrThrow("uvHeightCalibration");
      final List<DetailDB> _result = new ArrayList<DetailDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DetailDB _item;
        _item = new DetailDB();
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
        final String _tmpClassOneId;
        _tmpClassOneId = _cursor.getString(_cursorIndexOfClassOneId);
        _item.setClassOneId(_tmpClassOneId);
        final String _tmpClassTwoId;
        _tmpClassTwoId = _cursor.getString(_cursorIndexOfClassTwoId);
        _item.setClassTwoId(_tmpClassTwoId);
        final String _tmpClassThreeId;
        _tmpClassThreeId = _cursor.getString(_cursorIndexOfClassThreeId);
        _item.setClassThreeId(_tmpClassThreeId);
        final String _tmpCoverIcon;
        _tmpCoverIcon = _cursor.getString(_cursorIndexOfCoverIcon);
        _item.setCoverIcon(_tmpCoverIcon);
        final String _tmpDetailIcon;
        _tmpDetailIcon = _cursor.getString(_cursorIndexOfDetailIcon);
        _item.setDetailIcon(_tmpDetailIcon);
        final String _tmpChinaName;
        _tmpChinaName = _cursor.getString(_cursorIndexOfChinaName);
        _item.setChinaName(_tmpChinaName);
        final String _tmpEnglishName;
        _tmpEnglishName = _cursor.getString(_cursorIndexOfEnglishName);
        _item.setEnglishName(_tmpEnglishName);
        final String _tmpFile;
        _tmpFile = _cursor.getString(_cursorIndexOfFile);
        _item.setFile(_tmpFile);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        final Integer _tmpIsBack;
        if (_cursor.isNull(_cursorIndexOfIsBack)) {
          _tmpIsBack = null;
        } else {
          _tmpIsBack = _cursor.getInt(_cursorIndexOfIsBack);
        }
        _item.setIsBack(_tmpIsBack);
        final String _tmpMembraneSize;
        _tmpMembraneSize = _cursor.getString(_cursorIndexOfMembraneSize);
        _item.setMembraneSize(_tmpMembraneSize);
        final String _tmpUvHeightCalibration;
        _tmpUvHeightCalibration = _cursor.getString(_cursorIndexOfUvHeightCalibration);
        _item.setUvHeightCalibration(_tmpUvHeightCalibration);
        _result.add(_item);
      }
      // When no row matches, the result is an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DetailDB> searchDetailsByEnglishName(String classOneId, String classTwoId,
      String classThreeId, String englishName) {
    // Works like the Chinese-name search but matches `englishName`. For example, "A%" returns
    // entries whose English name starts with "A" or "a", highest `sort` first.
    final String _sql = "SELECT * FROM DetailDB WHERE classOneId = ? AND classTwoId = ? AND classThreeId = ? AND englishName LIKE ? ORDER BY sort DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (classOneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, classOneId);
    }
    _argIndex = 2;
    if (classTwoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, classTwoId);
    }
    _argIndex = 3;
    if (classThreeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, classThreeId);
    }
    _argIndex = 4;
    // As with the other search, a null pattern binds NULL and gives an empty list.
    if (englishName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, englishName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
      final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
      final int _cursorIndexOfClassThreeId = _cursor.getColumnIndexOrThrow("classThreeId");
      final int _cursorIndexOfCoverIcon = _cursor.getColumnIndexOrThrow("coverIcon");
      final int _cursorIndexOfDetailIcon = _cursor.getColumnIndexOrThrow("detailIcon");
      final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
      final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfIsBack = _cursor.getColumnIndexOrThrow("isBack");
      final int _cursorIndexOfMembraneSize = _cursor.getColumnIndexOrThrow("membraneSize");
      final int _cursorIndexOfUvHeightCalibration = _cursor.getColumnIndexOrThrow("uvHeightCalibration");
      final List<DetailDB> _result = new ArrayList<DetailDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DetailDB _item;
        _item = new DetailDB();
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
        final String _tmpClassOneId;
        _tmpClassOneId = _cursor.getString(_cursorIndexOfClassOneId);
        _item.setClassOneId(_tmpClassOneId);
        final String _tmpClassTwoId;
        _tmpClassTwoId = _cursor.getString(_cursorIndexOfClassTwoId);
        _item.setClassTwoId(_tmpClassTwoId);
        final String _tmpClassThreeId;
        _tmpClassThreeId = _cursor.getString(_cursorIndexOfClassThreeId);
        _item.setClassThreeId(_tmpClassThreeId);
        final String _tmpCoverIcon;
        _tmpCoverIcon = _cursor.getString(_cursorIndexOfCoverIcon);
        _item.setCoverIcon(_tmpCoverIcon);
        final String _tmpDetailIcon;
        _tmpDetailIcon = _cursor.getString(_cursorIndexOfDetailIcon);
        _item.setDetailIcon(_tmpDetailIcon);
        final String _tmpChinaName;
        _tmpChinaName = _cursor.getString(_cursorIndexOfChinaName);
        _item.setChinaName(_tmpChinaName);
        final String _tmpEnglishName;
        _tmpEnglishName = _cursor.getString(_cursorIndexOfEnglishName);
        _item.setEnglishName(_tmpEnglishName);
        final String _tmpFile;
        _tmpFile = _cursor.getString(_cursorIndexOfFile);
        _item.setFile(_tmpFile);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        final Integer _tmpIsBack;
        if (_cursor.isNull(_cursorIndexOfIsBack)) {
          _tmpIsBack = null;
        } else {
          _tmpIsBack = _cursor.getInt(_cursorIndexOfIsBack);
        }
        _item.setIsBack(_tmpIsBack);
        final String _tmpMembraneSize;
        _tmpMembraneSize = _cursor.getString(_cursorIndexOfMembraneSize);
        _item.setMembraneSize(_tmpMembraneSize);
        final String _tmpUvHeightCalibration;
        _tmpUvHeightCalibration = _cursor.getString(_cursorIndexOfUvHeightCalibration);
        _item.setUvHeightCalibration(_tmpUvHeightCalibration);
        _result.add(_item);
      }
      // When no row matches, the result is an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DetailDB getDetailByIdAndClassIds(Integer queryId, String classOneId, String classTwoId,
      String classThreeId) {
    // All four conditions must hold, so an `id` that exists under different class ids returns null
    // rather than that row. There is no ORDER BY.
    final String _sql = "SELECT * FROM DetailDB WHERE id = ? AND classOneId = ? AND classTwoId = ? AND classThreeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // `queryId` is a boxed `Integer` and may be null. That binds NULL, and since `id = NULL`
    // matches nothing, the method returns null.
    if (queryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, queryId);
    }
    _argIndex = 2;
    if (classOneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, classOneId);
    }
    _argIndex = 3;
    if (classTwoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, classTwoId);
    }
    _argIndex = 4;
    if (classThreeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, classThreeId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
      final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
      final int _cursorIndexOfClassThreeId = _cursor.getColumnIndexOrThrow("classThreeId");
      final int _cursorIndexOfCoverIcon = _cursor.getColumnIndexOrThrow("coverIcon");
      final int _cursorIndexOfDetailIcon = _cursor.getColumnIndexOrThrow("detailIcon");
      final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
      final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfIsBack = _cursor.getColumnIndexOrThrow("isBack");
      final int _cursorIndexOfMembraneSize = _cursor.getColumnIndexOrThrow("membraneSize");
      final int _cursorIndexOfUvHeightCalibration = _cursor.getColumnIndexOrThrow("uvHeightCalibration");
      // Only the first cursor row is mapped. `_result` stays null when the cursor is empty.
      final DetailDB _result;
      if(_cursor.moveToFirst()) {
        _result = new DetailDB();
        final Integer _tmpSort;
        if (_cursor.isNull(_cursorIndexOfSort)) {
          _tmpSort = null;
        } else {
          _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        }
        _result.setSort(_tmpSort);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpClassOneId;
        _tmpClassOneId = _cursor.getString(_cursorIndexOfClassOneId);
        _result.setClassOneId(_tmpClassOneId);
        final String _tmpClassTwoId;
        _tmpClassTwoId = _cursor.getString(_cursorIndexOfClassTwoId);
        _result.setClassTwoId(_tmpClassTwoId);
        final String _tmpClassThreeId;
        _tmpClassThreeId = _cursor.getString(_cursorIndexOfClassThreeId);
        _result.setClassThreeId(_tmpClassThreeId);
        final String _tmpCoverIcon;
        _tmpCoverIcon = _cursor.getString(_cursorIndexOfCoverIcon);
        _result.setCoverIcon(_tmpCoverIcon);
        final String _tmpDetailIcon;
        _tmpDetailIcon = _cursor.getString(_cursorIndexOfDetailIcon);
        _result.setDetailIcon(_tmpDetailIcon);
        final String _tmpChinaName;
        _tmpChinaName = _cursor.getString(_cursorIndexOfChinaName);
        _result.setChinaName(_tmpChinaName);
        final String _tmpEnglishName;
        _tmpEnglishName = _cursor.getString(_cursorIndexOfEnglishName);
        _result.setEnglishName(_tmpEnglishName);
        final String _tmpFile;
        _tmpFile = _cursor.getString(_cursorIndexOfFile);
        _result.setFile(_tmpFile);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _result.setFilePath(_tmpFilePath);
        final Integer _tmpIsBack;
        if (_cursor.isNull(_cursorIndexOfIsBack)) {
          _tmpIsBack = null;
        } else {
          _tmpIsBack = _cursor.getInt(_cursorIndexOfIsBack);
        }
        _result.setIsBack(_tmpIsBack);
        final String _tmpMembraneSize;
        _tmpMembraneSize = _cursor.getString(_cursorIndexOfMembraneSize);
        _result.setMembraneSize(_tmpMembraneSize);
        final String _tmpUvHeightCalibration;
        _tmpUvHeightCalibration = _cursor.getString(_cursorIndexOfUvHeightCalibration);
        _result.setUvHeightCalibration(_tmpUvHeightCalibration);
      } else {
        _result = null;
      }
      // Callers get null, not an exception, when no row matches, and must check for it.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DetailDB getDetailById(int queryId) {
    // Matches on `id` alone, whatever the row's class ids are.
    final String _sql = "SELECT * FROM DetailDB WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // `queryId` is a primitive `int`, so there is no null branch. It is widened to long for
    // `bindLong`.
    _statement.bindLong(_argIndex, queryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
      final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
      final int _cursorIndexOfClassThreeId = _cursor.getColumnIndexOrThrow("classThreeId");
      final int _cursorIndexOfCoverIcon = _cursor.getColumnIndexOrThrow("coverIcon");
      final int _cursorIndexOfDetailIcon = _cursor.getColumnIndexOrThrow("detailIcon");
      final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
      final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfIsBack = _cursor.getColumnIndexOrThrow("isBack");
      final int _cursorIndexOfMembraneSize = _cursor.getColumnIndexOrThrow("membraneSize");
      final int _cursorIndexOfUvHeightCalibration = _cursor.getColumnIndexOrThrow("uvHeightCalibration");
      final DetailDB _result;
      // When `moveToFirst()` is false, no row has this `id` and null is returned. Otherwise only
      // the first row is read.
      if(_cursor.moveToFirst()) {
        _result = new DetailDB();
        final Integer _tmpSort;
        if (_cursor.isNull(_cursorIndexOfSort)) {
          _tmpSort = null;
        } else {
          _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        }
        _result.setSort(_tmpSort);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpClassOneId;
        _tmpClassOneId = _cursor.getString(_cursorIndexOfClassOneId);
        _result.setClassOneId(_tmpClassOneId);
        final String _tmpClassTwoId;
        _tmpClassTwoId = _cursor.getString(_cursorIndexOfClassTwoId);
        _result.setClassTwoId(_tmpClassTwoId);
        final String _tmpClassThreeId;
        _tmpClassThreeId = _cursor.getString(_cursorIndexOfClassThreeId);
        _result.setClassThreeId(_tmpClassThreeId);
        final String _tmpCoverIcon;
        _tmpCoverIcon = _cursor.getString(_cursorIndexOfCoverIcon);
        _result.setCoverIcon(_tmpCoverIcon);
        final String _tmpDetailIcon;
        _tmpDetailIcon = _cursor.getString(_cursorIndexOfDetailIcon);
        _result.setDetailIcon(_tmpDetailIcon);
        final String _tmpChinaName;
        _tmpChinaName = _cursor.getString(_cursorIndexOfChinaName);
        _result.setChinaName(_tmpChinaName);
        final String _tmpEnglishName;
        _tmpEnglishName = _cursor.getString(_cursorIndexOfEnglishName);
        _result.setEnglishName(_tmpEnglishName);
        final String _tmpFile;
        _tmpFile = _cursor.getString(_cursorIndexOfFile);
        _result.setFile(_tmpFile);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _result.setFilePath(_tmpFilePath);
        final Integer _tmpIsBack;
        if (_cursor.isNull(_cursorIndexOfIsBack)) {
          _tmpIsBack = null;
        } else {
          _tmpIsBack = _cursor.getInt(_cursorIndexOfIsBack);
        }
        _result.setIsBack(_tmpIsBack);
        final String _tmpMembraneSize;
        _tmpMembraneSize = _cursor.getString(_cursorIndexOfMembraneSize);
        _result.setMembraneSize(_tmpMembraneSize);
        final String _tmpUvHeightCalibration;
        _tmpUvHeightCalibration = _cursor.getString(_cursorIndexOfUvHeightCalibration);
        _result.setUvHeightCalibration(_tmpUvHeightCalibration);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
