package app.db.dao;

import android.arch.persistence.room.RoomDatabase;

import com.solravo.alralin_devia.net.db.SysClassThreeDB;

/**
 * Delete adapter for SysClassThreeDB; rows are matched by id only.
 */
public class SysClassThreeDeleteAdapter extends b.a.c.b.b_2<SysClassThreeDB> {
    public final SysClassThreeDaoImpl dao;

    public SysClassThreeDeleteAdapter(SysClassThreeDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String c() {
        return "DELETE FROM `SysClassThreeDB` WHERE `id` = ?";
    }

    @Override
    public void a(b.a.c.a.h_2 stmt, SysClassThreeDB value) {
        // A null id binds NULL, which matches no row, so the delete removes nothing.
        if (value.getId() == null) {
            stmt.d(1);
        } else {
            stmt.a(1, value.getId());
        }
    }
}
