package app.db.dao;

import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

import b.a.c.a.h_2;
import b.a.c.b.j_2;

import com.solravo.alralin_devia.net.db.DetailDB;

import java.util.ArrayList;
import java.util.List;

/**
 * Data-access class for the `DetailDB` table. Every write runs between `__db.b()` and `__db.f()`,
 * and every read binds its arguments by 1-based position in its SQL.
 */
@SuppressWarnings("unchecked")
public class DetailDao_Impl implements DetailDao {
  public final RoomDatabase __db;

  public final b.a.c.b.c_2<DetailDB> __insertionAdapterOfDetailDB;

  public final b.a.c.b.b_2<DetailDB> __deletionAdapterOfDetailDB;

  public final b.a.c.b.b_2<DetailDB> __updateAdapterOfDetailDB;

  public DetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The binding positions 1..14 in `a` must follow the column list in the INSERT text exactly.
    // Adding, removing or reordering a column means changing both together, or values land in the
    // wrong columns.
    this.__insertionAdapterOfDetailDB = new b.a.c.b.c_2<DetailDB>(__db) {
      @Override
      public String c() {
        // With INSERT OR REPLACE, a row that breaks a uniqueness constraint replaces the existing
        // row instead of failing the insert.
        return "INSERT OR REPLACE INTO `DetailDB`(`sort`,`id`,`classOneId`,`classTwoId`,`classThreeId`,`coverIcon`,`detailIcon`,`chinaName`,`englishName`,`file`,`filePath`,`isBack`,`membraneSize`,`uvHeightCalibration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void a(h_2 stmt, DetailDB value) {
        // Each field is checked for null first. A null field goes through `d`, a set value through
        // `a`, each at the same position in both branches.
        if (value.getSort() == null) {
          stmt.d(1);
        } else {
          stmt.a(1, value.getSort());
        }
        if (value.getId() == null) {
          stmt.d(2);
        } else {
          stmt.a(2, value.getId());
        }
        if (value.getClassOneId() == null) {
          stmt.d(3);
        } else {
          stmt.a(3, value.getClassOneId());
        }
        if (value.getClassTwoId() == null) {
          stmt.d(4);
        } else {
          stmt.a(4, value.getClassTwoId());
        }
        if (value.getClassThreeId() == null) {
          stmt.d(5);
        } else {
          stmt.a(5, value.getClassThreeId());
        }
        if (value.getCoverIcon() == null) {
          stmt.d(6);
        } else {
          stmt.a(6, value.getCoverIcon());
        }
        if (value.getDetailIcon() == null) {
          stmt.d(7);
        } else {
          stmt.a(7, value.getDetailIcon());
        }
        if (value.getChinaName() == null) {
          stmt.d(8);
        } else {
          stmt.a(8, value.getChinaName());
        }
        if (value.getEnglishName() == null) {
          stmt.d(9);
        } else {
          stmt.a(9, value.getEnglishName());
        }
        if (value.getFile() == null) {
          stmt.d(10);
        } else {
          stmt.a(10, value.getFile());
        }
        if (value.getFilePath() == null) {
          stmt.d(11);
        } else {
          stmt.a(11, value.getFilePath());
        }
        if (value.getIsBack() == null) {
          stmt.d(12);
        } else {
          stmt.a(12, value.getIsBack());
        }
        if (value.getMembraneSize() == null) {
          stmt.d(13);
        } else {
          stmt.a(13, value.getMembraneSize());
        }
        if (value.getUvHeightCalibration() == null) {
          stmt.d(14);
        } else {
          stmt.a(14, value.getUvHeightCalibration());
        }
      }
    };
    // Deletion matches on `id` alone. The other fields of the passed object play no part in which
    // row goes.
    this.__deletionAdapterOfDetailDB = new b.a.c.b.b_2<DetailDB>(__db) {
      @Override
      public String c() {
        return "DELETE FROM `DetailDB` WHERE `id` = ?";
      }

      @Override
      public void a(h_2 stmt, DetailDB value) {
        // With a null id the WHERE clause becomes `id = NULL`, which is never true in SQL, so
        // nothing is deleted.
        if (value.getId() == null) {
          stmt.d(1);
        } else {
          stmt.a(1, value.getId());
        }
      }
    };
    // This statement has 15 placeholders. Positions 1..14 are the SET list in column order, and
    // position 15 is the WHERE `id`.
    this.__updateAdapterOfDetailDB = new b.a.c.b.b_2<DetailDB>(__db) {
      @Override
      public String c() {
        // UPDATE OR ABORT: if a constraint conflict occurs, the statement is aborted rather than
        // replacing another row.
        return "UPDATE OR ABORT `DetailDB` SET `sort` = ?,`id` = ?,`classOneId` = ?,`classTwoId` = ?,`classThreeId` = ?,`coverIcon` = ?,`detailIcon` = ?,`chinaName` = ?,`englishName` = ?,`file` = ?,`filePath` = ?,`isBack` = ?,`membraneSize` = ?,`uvHeightCalibration` = ? WHERE `id` = ?";
      }

      @Override
      public void a(h_2 stmt, DetailDB value) {
        if (value.getSort() == null) {
          stmt.d(1);
        } else {
          stmt.a(1, value.getSort());
        }
        if (value.getId() == null) {
          stmt.d(2);
        } else {
          stmt.a(2, value.getId());
        }
        if (value.getClassOneId() == null) {
          stmt.d(3);
        } else {
          stmt.a(3, value.getClassOneId());
        }
        if (value.getClassTwoId() == null) {
          stmt.d(4);
        } else {
          stmt.a(4, value.getClassTwoId());
        }
        if (value.getClassThreeId() == null) {
          stmt.d(5);
        } else {
          stmt.a(5, value.getClassThreeId());
        }
        if (value.getCoverIcon() == null) {
          stmt.d(6);
        } else {
          stmt.a(6, value.getCoverIcon());
        }
        if (value.getDetailIcon() == null) {
          stmt.d(7);
        } else {
          stmt.a(7, value.getDetailIcon());
        }
        if (value.getChinaName() == null) {
          stmt.d(8);
        } else {
          stmt.a(8, value.getChinaName());
        }
        if (value.getEnglishName() == null) {
          stmt.d(9);
        } else {
          stmt.a(9, value.getEnglishName());
        }
        if (value.getFile() == null) {
          stmt.d(10);
        } else {
          stmt.a(10, value.getFile());
        }
        if (value.getFilePath() == null) {
          stmt.d(11);
        } else {
          stmt.a(11, value.getFilePath());
        }
        if (value.getIsBack() == null) {
          stmt.d(12);
        } else {
          stmt.a(12, value.getIsBack());
        }
        if (value.getMembraneSize() == null) {
          stmt.d(13);
        } else {
          stmt.a(13, value.getMembraneSize());
        }
        if (value.getUvHeightCalibration() == null) {
          stmt.d(14);
        } else {
          stmt.a(14, value.getUvHeightCalibration());
        }
        // Position 15 is bound from the same `getId()` as position 2. The row is located by its
        // current id and keeps that id, so this path cannot change a row's id. A null id matches
        // no row, and the update reports 0.
        if (value.getId() == null) {
          stmt.d(15);
        } else {
          stmt.a(15, value.getId());
        }
      }
    };
  }

  /**
   * `__db.l()` is reached only when the adapter call returns normally. `__db.f()` runs in
   * `finally` on every path, including when the adapter throws.
   */
  @Override
  public Long insertDetail(DetailDB DetailDB) {
    __db.b();
    try {
      // The returned value comes straight from the adapter call. It is boxed into the `Long`
      // result.
      long _result = __insertionAdapterOfDetailDB.b(DetailDB);
      __db.l();
      return _result;
    } finally {
      __db.f();
    }
  }

  @Override
  public List<Long> insertDetailArray(DetailDB... DetailDBs) {
    __db.b();
    try {
      // The array overload returns one entry per element, from the adapter's `d` call.
      List<Long> _result = __insertionAdapterOfDetailDB.d(DetailDBs);
      __db.l();
      return _result;
    } finally {
      __db.f();
    }
  }

  @Override
  public List<Long> insertDetails(List<DetailDB> DetailDBs) {
    __db.b();
    try {
      // The list overload uses the adapter's `c` call, where the array overload uses `d`.
      List<Long> _result = __insertionAdapterOfDetailDB.c(DetailDBs);
      __db.l();
      return _result;
    } finally {
      __db.f();
    }
  }

  @Override
  public int deleteDetail(DetailDB DetailDB) {
    __db.b();
    try {
      // `_total` starts at 0, so when the adapter reports no matched rows the result is 0 rather
      // than an error.
      int _total = 0;
      _total += __deletionAdapterOfDetailDB.a(DetailDB);
      __db.l();
      return _total;
    } finally {
      __db.f();
    }
  }

  @Override
  public int deleteDetailArray(DetailDB... DetailDBs) {
    __db.b();
    try {
      int _total = 0;
      // One total is returned for the whole array, not a count per element.
      _total += __deletionAdapterOfDetailDB.a(DetailDBs);
      __db.l();
      return _total;
    } finally {
      __db.f();
    }
  }

  @Override
  public int deleteDetails(List<DetailDB> DetailDBs) {
    __db.b();
    try {
      int _total = 0;
      // The total covers all elements of the list together.
      _total += __deletionAdapterOfDetailDB.a(DetailDBs);
      __db.l();
      return _total;
    } finally {
      __db.f();
    }
  }

  @Override
  public int updateDetail(DetailDB DetailDB) {
    __db.b();
    try {
      int _total = 0;
      // A result of 0 means no row had the object's id, including when the id is null.
      _total += __updateAdapterOfDetailDB.a(DetailDB);
      __db.l();
      return _total;
    } finally {
      __db.f();
    }
  }

  @Override
  public int updateDetails(List<DetailDB> DetailDBs) {
    __db.b();
    try {
      int _total = 0;
      // The total is summed over all list elements, not reported per element.
      _total += __updateAdapterOfDetailDB.a(DetailDBs);
      __db.l();
      return _total;
    } finally {
      __db.f();
    }
  }

  @Override
  public int updateDetailArray(DetailDB... DetailDBs) {
    __db.b();
    try {
      int _total = 0;
      // Same as the list overload, for varargs input.
      _total += __updateAdapterOfDetailDB.a(DetailDBs);
      __db.l();
      return _total;
    } finally {
      __db.f();
    }
  }

  @Override
  public List<DetailDB> getDetailsByClassIds(String classOneId, String classTwoId,
      String classThreeId) {
    // A match needs all three class ids to be equal. `ORDER BY sort DESC` puts the highest `sort`
    // first, and in SQLite NULL sorts lowest, so rows with a null `sort` come last.
    final String _sql = "SELECT * FROM DetailDB WHERE classOneId = ? AND classTwoId = ? AND classThreeId = ? ORDER BY sort DESC";
    final j_2 _statement = j_2.a(_sql, 3);
    int _argIndex = 1;
    // A null class id is bound at its position. `classOneId = NULL` is never true, so any null
    // argument makes the result an empty list, not a wider match.
    if (classOneId == null) {
      _statement.d(_argIndex);
    } else {
      _statement.a(_argIndex, classOneId);
    }
    _argIndex = 2;
    if (classTwoId == null) {
      _statement.d(_argIndex);
    } else {
      _statement.a(_argIndex, classTwoId);
    }
    _argIndex = 3;
    if (classThreeId == null) {
      _statement.d(_argIndex);
    } else {
      _statement.a(_argIndex, classThreeId);
    }
    // The cursor is closed in `finally`, so it is released even when column lookup or mapping
    // throws.
    final Cursor _cursor = __db.a(_statement);
    try {
      // `getColumnIndexOrThrow` throws IllegalArgumentException if a column is missing from the
      // result. A renamed or dropped column fails here, before any row is read.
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
      // The list is presized to the row count. With no matching rows, an empty list is returned,
      // never null.
      final List<DetailDB> _result = new ArrayList<DetailDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DetailDB _item;
        _item = new DetailDB();
        final Integer _tmpSort;
        // Integer columns go through `isNull` because `Cursor.getInt` returns 0 for NULL. Without
        // the check a stored null would come back as 0.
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
        // String columns need no null check, because `getString` returns null for a NULL value.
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
        // `isBack` is kept as a nullable Integer for the same reason: a stored NULL stays null and
        // is not read as 0.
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
      return _result;
    } finally {
      // The cursor is closed before `_statement.d()`, and both run on every path out of the try
      // block.
      _cursor.close();
      _statement.d();
    }
  }

  @Override
  public List<DetailDB> searchDetailsByChinaName(String classOneId, String classTwoId,
      String classThreeId, String chinaName) {
    // LIKE uses the caller's string as the pattern. No `%` is added here, so without wildcards
    // only a whole-value match is returned (case-insensitive for ASCII letters in SQLite by
    // default). A `%` or `_` inside the argument acts as a wildcard.
    final String _sql = "SELECT * FROM DetailDB WHERE classOneId = ? AND classTwoId = ? AND classThreeId = ? AND chinaName LIKE ? ORDER BY sort DESC";
    final j_2 _statement = j_2.a(_sql, 4);
    int _argIndex = 1;
    if (classOneId == null) {
      _statement.d(_argIndex);
    } else {
      _statement.a(_argIndex, classOneId);
    }
    _argIndex = 2;
    if (classTwoId == null) {
      _statement.d(_argIndex);
    } else {
      _statement.a(_argIndex, classTwoId);
    }
    _argIndex = 3;
    if (classThreeId == null) {
      _statement.d(_argIndex);
    } else {
      _statement.a(_argIndex, classThreeId);
    }
    _argIndex = 4;
    // A null name makes `chinaName LIKE NULL` evaluate to NULL, so the result is empty.
    if (chinaName == null) {
      _statement.d(_argIndex);
    } else {
      _statement.a(_argIndex, chinaName);
    }
    final Cursor _cursor = __db.a(_statement);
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
      // The result is empty, not null, when nothing matches. Rows are ordered by `sort`, highest
      // first.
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
      return _result;
    } finally {
      _cursor.close();
      _statement.d();
    }
  }

  @Override
  public List<DetailDB> searchDetailsByEnglishName(String classOneId, String classTwoId,
      String classThreeId, String englishName) {
    // This mirrors the Chinese-name search with `englishName` as the LIKE column. The pattern
    // rules are the same: the caller supplies any wildcards.
    final String _sql = "SELECT * FROM DetailDB WHERE classOneId = ? AND classTwoId = ? AND classThreeId = ? AND englishName LIKE ? ORDER BY sort DESC";
    final j_2 _statement = j_2.a(_sql, 4);
    int _argIndex = 1;
    if (classOneId == null) {
      _statement.d(_argIndex);
    } else {
      _statement.a(_argIndex, classOneId);
    }
    _argIndex = 2;
    if (classTwoId == null) {
      _statement.d(_argIndex);
    } else {
      _statement.a(_argIndex, classTwoId);
    }
    _argIndex = 3;
    if (classThreeId == null) {
      _statement.d(_argIndex);
    } else {
      _statement.a(_argIndex, classThreeId);
    }
    _argIndex = 4;
    // A null pattern yields an empty list.
    if (englishName == null) {
      _statement.d(_argIndex);
    } else {
      _statement.a(_argIndex, englishName);
    }
    final Cursor _cursor = __db.a(_statement);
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
      return _result;
    } finally {
      _cursor.close();
      _statement.d();
    }
  }

  @Override
  public DetailDB getDetailByIdAndClassIds(Integer queryId, String classOneId, String classTwoId,
      String classThreeId) {
    // No ORDER BY here. If more than one row matches, which one is returned is not fixed by this
    // query.
    final String _sql = "SELECT * FROM DetailDB WHERE id = ? AND classOneId = ? AND classTwoId = ? AND classThreeId = ?";
    final j_2 _statement = j_2.a(_sql, 4);
    int _argIndex = 1;
    // `queryId` is boxed, so null is possible. It takes the null branch and then matches no row.
    if (queryId == null) {
      _statement.d(_argIndex);
    } else {
      _statement.a(_argIndex, queryId);
    }
    _argIndex = 2;
    if (classOneId == null) {
      _statement.d(_argIndex);
    } else {
      _statement.a(_argIndex, classOneId);
    }
    _argIndex = 3;
    if (classTwoId == null) {
      _statement.d(_argIndex);
    } else {
      _statement.a(_argIndex, classTwoId);
    }
    _argIndex = 4;
    if (classThreeId == null) {
      _statement.d(_argIndex);
    } else {
      _statement.a(_argIndex, classThreeId);
    }
    final Cursor _cursor = __db.a(_statement);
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
      // Only the first row is mapped. No row gives a null result, so callers must check for null.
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
        // A null result means no row matched, or one of the arguments was null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.d();
    }
  }

  @Override
  public DetailDB getDetailById(int queryId) {
    // No ORDER BY. Only the first row is read, so with duplicate ids the choice between them is
    // not fixed.
    final String _sql = "SELECT * FROM DetailDB WHERE id = ?";
    final j_2 _statement = j_2.a(_sql, 1);
    int _argIndex = 1;
    _statement.a(_argIndex, queryId);
    final Cursor _cursor = __db.a(_statement);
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
      // Returns null when no row has this id.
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
      _statement.d();
    }
  }
}
