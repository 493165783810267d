/*
 * Room delete adapter for `SysClassOneDB`. `createQuery()` supplies a DELETE keyed on `id`, and
 * `bind` fills its single placeholder from the object's `id`, so every other field is ignored.
 */
package app.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.solravo.alralin_devia.net.db.SysClassOneDB;

// Binds the id of a SysClassOneDB row for deletion.
public class SysClassOneDeleteAdapter extends EntityDeletionOrUpdateAdapter<SysClassOneDB> {
    public final SysClassOneDaoImpl database;

    public SysClassOneDeleteAdapter(SysClassOneDaoImpl sysClassOneDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = sysClassOneDaoImpl;
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, SysClassOneDB value) {
        if(value.getId() == null) {
            // A null `id` binds NULL, and `id = NULL` matches no row, so nothing is deleted.
            stmt.bindNull(1);
        }
        else {
            stmt.bindLong(1, value.getId().intValue());
        }
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `SysClassOneDB` WHERE `id` = ?";
    }
}
