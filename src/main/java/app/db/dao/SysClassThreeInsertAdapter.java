package app.db.dao;

import android.arch.persistence.room.RoomDatabase;

import com.solravo.alralin_devia.net.db.SysClassThreeDB;

/**
 * Insert adapter for SysClassThreeDB; it writes the REPLACE statement declared on the DAO's insert
 * methods.
 */
public class SysClassThreeInsertAdapter extends b.a.c.b.c_2<SysClassThreeDB> {
    public final SysClassThreeDaoImpl dao;

    public SysClassThreeInsertAdapter(SysClassThreeDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String c() {
        // The column order here fixes the placeholder numbers 1 to 8 that the bind method uses.
        // The two must change together.
        return "INSERT OR REPLACE INTO `SysClassThreeDB`(`sort`,`id`,`classOneId`,`classTwoId`,`chinaName`,`englishName`,`icon`,`isLock`) VALUES (?,?,?,?,?,?,?,?)";
    }

    // Binds each column in the order of the INSERT column list.
    @Override
    public void a(b.a.c.a.h_2 stmt, SysClassThreeDB value) {
        if (value.getSort() == null) {
            stmt.d(1);
        } else {
            stmt.a(1, value.getSort());
        }
        // A null id binds NULL. If id is the integer primary key, SQLite then assigns a new rowid.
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
        // isLock is nullable and is stored as NULL when unset, not as a default value.
        if (value.getIsLock() == null) {
            stmt.d(8);
        } else {
            stmt.a(8, value.getIsLock());
        }
    }
}
