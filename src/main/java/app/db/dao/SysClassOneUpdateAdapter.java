/*
 * Turns a SysClassOneDB into one UPDATE statement keyed by id, used through SysClassOneDaoImpl's
 * update methods. createQuery supplies the SQL, and bind fills its eight placeholders from the
 * entity's getters, writing SQL NULL for any null field.
 */
package app.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.solravo.alralin_devia.net.db.SysClassOneDB;

public class SysClassOneUpdateAdapter extends EntityDeletionOrUpdateAdapter<SysClassOneDB> {
    public final SysClassOneDaoImpl dao;

    public SysClassOneUpdateAdapter(SysClassOneDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint violation cancel this statement's change and throw. The row
        // is matched on the id bound at slot 8; a null id matches nothing because id = NULL is
        // never true, so the update counts 0.
        return "UPDATE OR ABORT `SysClassOneDB` SET `sort` = ?,`id` = ?,`agentId` = ?,`chinaName` = ?,`englishName` = ?,`icon` = ?,`englishIcon` = ? WHERE `id` = ?";
    }

    // Binds the SET columns in order, then the id again for the WHERE clause.
    @Override
    public void bind(SupportSQLiteStatement stmt, SysClassOneDB value) {
        // bindLong takes a primitive, so each numeric field is checked for null first; unboxing a
        // null Integer would throw NullPointerException.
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
        if (value.getAgentId() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getAgentId());
        }
        if (value.getChinaName() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getChinaName());
        }
        if (value.getEnglishName() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getEnglishName());
        }
        if (value.getIcon() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getIcon());
        }
        if (value.getEnglishIcon() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.getEnglishIcon());
        }
        // Holds the same value as slot 2, so the row keeps its id. Changing one of the two
        // bindings without the other would update a different row or none at all.
        if (value.getId() == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindLong(8, value.getId());
        }
    }
}
