/*
 * Supplies the insert statement for SysClassThreeDB. createQuery gives an INSERT OR REPLACE over
 * all eight columns, and bind copies each field of the entity into its slot, using SQL NULL for
 * null fields.
 */
package app.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.solravo.alralin_devia.net.db.SysClassThreeDB;

public class SysClassThreeInsertAdapter extends EntityInsertionAdapter<SysClassThreeDB> {
    public final SysClassThreeDaoImpl dao;

    public SysClassThreeInsertAdapter(SysClassThreeDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // OR REPLACE matches the REPLACE strategy declared on SysClassThreeDao's inserts. On a
        // unique or primary key conflict, the old row is deleted and this one is inserted, so a
        // duplicate key does not throw.
        return "INSERT OR REPLACE INTO `SysClassThreeDB`(`sort`,`id`,`classOneId`,`classTwoId`,`chinaName`,`englishName`,`icon`,`isLock`) VALUES (?,?,?,?,?,?,?,?)";
    }

    // Binds each column in the order of the INSERT column list.
    @Override
    public void bind(SupportSQLiteStatement stmt, SysClassThreeDB value) {
        // bindLong takes a primitive, so each numeric getter is checked for null first; unboxing a
        // null would throw NullPointerException.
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
        // isLock is written as an integer through bindLong, so its getter must return a numeric
        // type.
        if (value.getIsLock() == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindLong(8, value.getIsLock());
        }
    }
}
