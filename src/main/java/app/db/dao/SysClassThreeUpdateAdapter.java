/*
 * Supplies the UPDATE statement for SysClassThreeDB rows. createQuery sets all eight columns of
 * the row whose id matches, and bind fills nine placeholders from the entity, using SQL NULL for
 * null fields. The ninth slot repeats the id, so the row is found and rewritten under the same
 * key.
 */
package app.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.solravo.alralin_devia.net.db.SysClassThreeDB;

public class SysClassThreeUpdateAdapter extends EntityDeletionOrUpdateAdapter<SysClassThreeDB> {
    public final SysClassThreeDaoImpl dao;

    public SysClassThreeUpdateAdapter(SysClassThreeDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // OR ABORT cancels this statement's change and throws on a constraint violation, unlike
        // the insert's OR REPLACE, which removes the conflicting row.
        return "UPDATE OR ABORT `SysClassThreeDB` SET `sort` = ?,`id` = ?,`classOneId` = ?,`classTwoId` = ?,`chinaName` = ?,`englishName` = ?,`icon` = ?,`isLock` = ? WHERE `id` = ?";
    }

    // Binds the SET columns in order, then the id again for the WHERE clause.
    @Override
    public void bind(SupportSQLiteStatement stmt, SysClassThreeDB value) {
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
        // The null check comes first because bindLong needs a primitive, and unboxing a null
        // isLock would throw NullPointerException.
        if (value.getIsLock() == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindLong(8, value.getIsLock());
        }
        // A null id binds NULL here, and WHERE id = NULL matches no row, so the update changes
        // nothing and returns 0.
        if (value.getId() == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindLong(9, value.getId());
        }
    }
}
