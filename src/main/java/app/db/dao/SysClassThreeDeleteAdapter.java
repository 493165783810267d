/*
 * Builds the DELETE statement that removes a SysClassThreeDB row by id, binding the entity's id to
 * the single placeholder.
 */
package app.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.solravo.alralin_devia.net.db.SysClassThreeDB;

public class SysClassThreeDeleteAdapter extends EntityDeletionOrUpdateAdapter<SysClassThreeDB> {
    public final SysClassThreeDaoImpl dao;

    public SysClassThreeDeleteAdapter(SysClassThreeDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `SysClassThreeDB` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, SysClassThreeDB value) {
        // A null id binds NULL, and id = NULL matches no row, so such a delete removes nothing and
        // counts 0.
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getId());
        }
    }
}
