/*
 * Room insertion adapter for `SysClassOneDB`. `createQuery()` gives an INSERT OR REPLACE over
 * seven columns, and `bind` fills the seven placeholders from the object's getters, binding NULL
 * for each null field. Because of OR REPLACE, an object that clashes with an existing row on a
 * unique or primary key replaces that row instead of raising an error.
 */
package app.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.solravo.alralin_devia.net.db.SysClassOneDB;

// Binds SysClassOneDB rows for INSERT OR REPLACE.
public class SysClassOneInsertAdapter extends EntityInsertionAdapter<SysClassOneDB> {
    public final SysClassOneDaoImpl database;

    public SysClassOneInsertAdapter(SysClassOneDaoImpl sysClassOneDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = sysClassOneDaoImpl;
    }

    /**
     * Positions 1..7 must match the column order in the SQL returned by `createQuery()`. A change to one
     * must be made in the other.
     */
    @Override
    public void bind(SupportSQLiteStatement stmt, SysClassOneDB value)
    {
        if(value.getSort() == null) {
            stmt.bindNull(1);
        }
        else {
            // `getSort()` is unboxed to `int` and widened to long. The null check above is what
            // keeps the unboxing from throwing.
            stmt.bindLong(1, value.getSort().intValue());
        }

        if(value.getId() == null) {
            stmt.bindNull(2);
        }
        else {
            stmt.bindLong(2, value.getId().intValue());
        }

        if(value.getAgentId() == null) {
            stmt.bindNull(3);
        }
        else {
            // `agentId` goes through `bindString`, unlike the numeric `sort` and `id` bound before
            // it.
            stmt.bindString(3, value.getAgentId());
        }

        if(value.getChinaName() == null) {
            stmt.bindNull(4);
        }
        else {
            stmt.bindString(4, value.getChinaName());
        }

        if(value.getEnglishName() == null) {
            stmt.bindNull(5);
        }
        else {
            stmt.bindString(5, value.getEnglishName());
        }

        if(value.getIcon() == null) {
            stmt.bindNull(6);
        }
        else {
            stmt.bindString(6, value.getIcon());
        }

        if(value.getEnglishIcon() == null) {
            stmt.bindNull(7);
        }
        else {
            stmt.bindString(7, value.getEnglishIcon());
        }
    }

    @Override
    public String createQuery() {
        // Column order here fixes the meaning of each bind position. For example, position 3 lands
        // in `agentId` and position 7 in `englishIcon`.
        return "INSERT OR REPLACE INTO `SysClassOneDB`(`sort`,`id`,`agentId`,`chinaName`,`englishName`,`icon`,`englishIcon`) VALUES (?,?,?,?,?,?,?)";
    }
}
