package app.db.dao;

import android.arch.persistence.room.RoomDatabase;

import com.solravo.alralin_devia.net.db.SysClassOneDB;

// Binds SysClassOneDB rows for INSERT OR REPLACE.
public class SysClassOneInsertAdapter extends b.a.c.b.c_2<SysClassOneDB> {
    /**
     * Holds the owning DAO object. Binding itself reads only the `value` passed in.
     */
    public final SysClassOneDaoImpl database;

    public SysClassOneInsertAdapter(SysClassOneDaoImpl sysClassOneDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = sysClassOneDaoImpl;
    }

    /**
     * Positions 1..7 must match the column order in the SQL returned by `c()`. A change to one
     * must be made in the other.
     */
    @Override
    public void a(b.a.c.a.h_2 stmt, SysClassOneDB value)
    {
        if(value.getSort() == null) {
            stmt.d(1);
        }
        else {
            // `intValue()` unboxes only after the null check, so a null `sort` never throws here.
            stmt.a(1, value.getSort().intValue());
        }

        if(value.getId() == null) {
            stmt.d(2);
        }
        else {
            stmt.a(2, value.getId().intValue());
        }

        if(value.getAgentId() == null) {
            stmt.d(3);
        }
        else {
            // `agentId` goes to position 3 as its own type, without `intValue()`, unlike `sort`
            // and `id`.
            stmt.a(3, value.getAgentId());
        }

        if(value.getChinaName() == null) {
            stmt.d(4);
        }
        else {
            stmt.a(4, value.getChinaName());
        }

        if(value.getEnglishName() == null) {
            stmt.d(5);
        }
        else {
            stmt.a(5, value.getEnglishName());
        }

        if(value.getIcon() == null) {
            stmt.d(6);
        }
        else {
            stmt.a(6, value.getIcon());
        }

        if(value.getEnglishIcon() == null) {
            stmt.d(7);
        }
        else {
            stmt.a(7, value.getEnglishIcon());
        }
    }

    @Override
    public String c() {
        // INSERT OR REPLACE: a conflicting existing row is replaced rather than rejected.
        return "INSERT OR REPLACE INTO `SysClassOneDB`(`sort`,`id`,`agentId`,`chinaName`,`englishName`,`icon`,`englishIcon`) VALUES (?,?,?,?,?,?,?)";
    }
}
