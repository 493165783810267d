package app.db.dao;

import android.arch.persistence.room.RoomDatabase;

import com.solravo.alralin_devia.net.db.SysClassThreeDB;

/**
 * Update adapter for SysClassThreeDB; rows are matched by id.
 */
public class SysClassThreeUpdateAdapter extends b.a.c.b.b_2<SysClassThreeDB> {
    public final SysClassThreeDaoImpl dao;

    public SysClassThreeUpdateAdapter(SysClassThreeDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String c() {
        // There are nine placeholders: eight in SET and the id again in WHERE. OR ABORT fails the
        // statement on a constraint violation rather than replacing a row.
        return "UPDATE OR ABORT `SysClassThreeDB` SET `sort` = ?,`id` = ?,`classOneId` = ?,`classTwoId` = ?,`chinaName` = ?,`englishName` = ?,`icon` = ?,`isLock` = ? WHERE `id` = ?";
    }

    // Binds the SET columns in order, then the id again for the WHERE clause.
    @Override
    public void a(b.a.c.a.h_2 stmt, SysClassThreeDB value) {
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
        if (value.getChinaName() == null) {
            stmt.d(5);
        } else {
            stmt.a(5, value.getChinaName());
        }
        if (value.getEnglishName() == null) {
            stmt.d(6);
        } else {
            stmt.a(6, value.getEnglishName());
        }
        if (value.getIcon() == null) {
            stmt.d(7);
        } else {
            stmt.a(7, value.getIcon());
        }
        if (value.getIsLock() == null) {
            stmt.d(8);
        } else {
            stmt.a(8, value.getIsLock());
        }
        // Placeholder 9 is the WHERE id. It must be the same id bound at 2, so an update never
        // moves a row to another key.
        if (value.getId() == null) {
            stmt.d(9);
        } else {
            stmt.a(9, value.getId());
        }
    }
}
