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
        this.insertAdapter = new SysClassThreeInsertAdapter(this, database);
        this.deleteAdapter = new SysClassThreeDeleteAdapter(this, database);
        this.updateAdapter = new SysClassThreeUpdateAdapter(this, database);
    }

    @Override
    public Long insertOne(SysClassThreeDB sysClassThreeDB) {
        // A failure skips the success mark, so the finally block's end rolls the insert back.
        this.database.beginTransaction();
        try {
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

    @Override
    public SysClassThreeDB findById(int id) {
        // Null when no row has this id.
        final String _sql = "SELECT * FROM SysClassThreeDB WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final Cursor _cursor = this.database.query(_statement);
        try {
            final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
            final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
            final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
            final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
            final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
            final int _cursorIndexOfIsLock = _cursor.getColumnIndexOrThrow("isLock");
            final SysClassThreeDB _result;
            if(_cursor.moveToFirst()) {
                _result = new SysClassThreeDB();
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
                final String _tmpChinaName;
                _tmpChinaName = _cursor.getString(_cursorIndexOfChinaName);
                _result.setChinaName(_tmpChinaName);
                final String _tmpEnglishName;
                _tmpEnglishName = _cursor.getString(_cursorIndexOfEnglishName);
                _result.setEnglishName(_tmpEnglishName);
                final String _tmpIcon;
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                _result.setIcon(_tmpIcon);
                final Integer _tmpIsLock;
                if (_cursor.isNull(_cursorIndexOfIsLock)) {
                    _tmpIsLock = null;
                } else {
                    _tmpIsLock = _cursor.getInt(_cursorIndexOfIsLock);
                }
                _result.setIsLock(_tmpIsLock);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SysClassThreeDB> searchByChinaName(String chinaName) {
        // The argument is the LIKE pattern as given; no % is added here.
        final String _sql = "SELECT * FROM SysClassThreeDB WHERE chinaName like ? ORDER BY sort DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (chinaName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, chinaName);
        }
        final Cursor _cursor = this.database.query(_statement);
        try {
            final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
            final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
            final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
            final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
            final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
            final int _cursorIndexOfIsLock = _cursor.getColumnIndexOrThrow("isLock");
            final List<SysClassThreeDB> _result = new ArrayList<SysClassThreeDB>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SysClassThreeDB _item;
                _item = new SysClassThreeDB();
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
                final String _tmpChinaName;
                _tmpChinaName = _cursor.getString(_cursorIndexOfChinaName);
                _item.setChinaName(_tmpChinaName);
                final String _tmpEnglishName;
                _tmpEnglishName = _cursor.getString(_cursorIndexOfEnglishName);
                _item.setEnglishName(_tmpEnglishName);
                final String _tmpIcon;
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                _item.setIcon(_tmpIcon);
                final Integer _tmpIsLock;
                if (_cursor.isNull(_cursorIndexOfIsLock)) {
                    _tmpIsLock = null;
                } else {
                    _tmpIsLock = _cursor.getInt(_cursorIndexOfIsLock);
                }
                _item.setIsLock(_tmpIsLock);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SysClassThreeDB> findByEnglishName(String englishName) {
        final String _sql = "SELECT * FROM SysClassThreeDB WHERE englishName like ? ORDER BY sort DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (englishName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, englishName);
        }
        final Cursor _cursor = this.database.query(_statement);
        try {
            final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
            final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
            final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
            final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
            final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
            final int _cursorIndexOfIsLock = _cursor.getColumnIndexOrThrow("isLock");
            final List<SysClassThreeDB> _result = new ArrayList<SysClassThreeDB>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SysClassThreeDB _item;
                _item = new SysClassThreeDB();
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
                final String _tmpChinaName;
                _tmpChinaName = _cursor.getString(_cursorIndexOfChinaName);
                _item.setChinaName(_tmpChinaName);
                final String _tmpEnglishName;
                _tmpEnglishName = _cursor.getString(_cursorIndexOfEnglishName);
                _item.setEnglishName(_tmpEnglishName);
                final String _tmpIcon;
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                _item.setIcon(_tmpIcon);
                final Integer _tmpIsLock;
                if (_cursor.isNull(_cursorIndexOfIsLock)) {
                    _tmpIsLock = null;
                } else {
                    _tmpIsLock = _cursor.getInt(_cursorIndexOfIsLock);
                }
                _item.setIsLock(_tmpIsLock);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SysClassThreeDB> findByClassOneId(String classOneId) {
        final String _sql = "SELECT * FROM SysClassThreeDB WHERE classOneId = ? ORDER BY sort DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (classOneId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, classOneId);
        }
        final Cursor _cursor = this.database.query(_statement);
        try {
            final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
            final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
            final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
            final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
            final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
            final int _cursorIndexOfIsLock = _cursor.getColumnIndexOrThrow("isLock");
            final List<SysClassThreeDB> _result = new ArrayList<SysClassThreeDB>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SysClassThreeDB _item;
                _item = new SysClassThreeDB();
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
                final String _tmpChinaName;
                _tmpChinaName = _cursor.getString(_cursorIndexOfChinaName);
                _item.setChinaName(_tmpChinaName);
                final String _tmpEnglishName;
                _tmpEnglishName = _cursor.getString(_cursorIndexOfEnglishName);
                _item.setEnglishName(_tmpEnglishName);
                final String _tmpIcon;
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                _item.setIcon(_tmpIcon);
                final Integer _tmpIsLock;
                if (_cursor.isNull(_cursorIndexOfIsLock)) {
                    _tmpIsLock = null;
                } else {
                    _tmpIsLock = _cursor.getInt(_cursorIndexOfIsLock);
                }
                _item.setIsLock(_tmpIsLock);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SysClassThreeDB> findByClassOneIdAndClassTwoId(String classOneId, String classTwoId) {
        final String _sql = "SELECT * FROM SysClassThreeDB WHERE classOneId = ? AND classTwoId = ? ORDER BY sort DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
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
        final Cursor _cursor = this.database.query(_statement);
        try {
            final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
            final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
            final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
            final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
            final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
            final int _cursorIndexOfIsLock = _cursor.getColumnIndexOrThrow("isLock");
            final List<SysClassThreeDB> _result = new ArrayList<SysClassThreeDB>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SysClassThreeDB _item;
                _item = new SysClassThreeDB();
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
                final String _tmpChinaName;
                _tmpChinaName = _cursor.getString(_cursorIndexOfChinaName);
                _item.setChinaName(_tmpChinaName);
                final String _tmpEnglishName;
                _tmpEnglishName = _cursor.getString(_cursorIndexOfEnglishName);
                _item.setEnglishName(_tmpEnglishName);
                final String _tmpIcon;
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                _item.setIcon(_tmpIcon);
                final Integer _tmpIsLock;
                if (_cursor.isNull(_cursorIndexOfIsLock)) {
                    _tmpIsLock = null;
                } else {
                    _tmpIsLock = _cursor.getInt(_cursorIndexOfIsLock);
                }
                _item.setIsLock(_tmpIsLock);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SysClassThreeDB> searchByClassOneIdAndClassTwoIdAndChinaName(String classOneId, String classTwoId, String chinaName) {
        // Bound in the order of the '?' marks: classOneId, classTwoId, then the name pattern.
        final String _sql = "SELECT * FROM SysClassThreeDB WHERE classOneId = ? AND classTwoId = ? AND chinaName like ? ORDER BY sort DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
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
        if (chinaName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, chinaName);
        }
        final Cursor _cursor = this.database.query(_statement);
        try {
            final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
            final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
            final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
            final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
            final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
            final int _cursorIndexOfIsLock = _cursor.getColumnIndexOrThrow("isLock");
            final List<SysClassThreeDB> _result = new ArrayList<SysClassThreeDB>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SysClassThreeDB _item;
                _item = new SysClassThreeDB();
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
                final String _tmpChinaName;
                _tmpChinaName = _cursor.getString(_cursorIndexOfChinaName);
                _item.setChinaName(_tmpChinaName);
                final String _tmpEnglishName;
                _tmpEnglishName = _cursor.getString(_cursorIndexOfEnglishName);
                _item.setEnglishName(_tmpEnglishName);
                final String _tmpIcon;
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                _item.setIcon(_tmpIcon);
                final Integer _tmpIsLock;
                if (_cursor.isNull(_cursorIndexOfIsLock)) {
                    _tmpIsLock = null;
                } else {
                    _tmpIsLock = _cursor.getInt(_cursorIndexOfIsLock);
                }
                _item.setIsLock(_tmpIsLock);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SysClassThreeDB> searchByClassOneIdAndClassTwoIdAndEnglishName(String classOneId, String classTwoId, String englishName) {
        final String _sql = "SELECT * FROM SysClassThreeDB WHERE classOneId = ? AND classTwoId = ? AND englishName like ? ORDER BY sort DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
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
        if (englishName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, englishName);
        }
        final Cursor _cursor = this.database.query(_statement);
        try {
            final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
            final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
            final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
            final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
            final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
            final int _cursorIndexOfIsLock = _cursor.getColumnIndexOrThrow("isLock");
            final List<SysClassThreeDB> _result = new ArrayList<SysClassThreeDB>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SysClassThreeDB _item;
                _item = new SysClassThreeDB();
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
                final String _tmpChinaName;
                _tmpChinaName = _cursor.getString(_cursorIndexOfChinaName);
                _item.setChinaName(_tmpChinaName);
                final String _tmpEnglishName;
                _tmpEnglishName = _cursor.getString(_cursorIndexOfEnglishName);
                _item.setEnglishName(_tmpEnglishName);
                final String _tmpIcon;
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                _item.setIcon(_tmpIcon);
                final Integer _tmpIsLock;
                if (_cursor.isNull(_cursorIndexOfIsLock)) {
                    _tmpIsLock = null;
                } else {
                    _tmpIsLock = _cursor.getInt(_cursorIndexOfIsLock);
                }
                _item.setIsLock(_tmpIsLock);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
