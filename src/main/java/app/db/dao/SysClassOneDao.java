/*
 * Declares the Room data-access contract for the `SysClassOneDB` table: reading all rows (highest
 * `sort` first), reading one row by `id` or by `agentId`, and single, varargs and list forms of
 * insert, update and delete. The inserts use REPLACE, so a clashing row is overwritten rather than
 * rejected. Update and delete return the number of rows they changed.
 */
package app.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.solravo.alralin_devia.net.db.SysClassOneDB;

import java.util.List;

@Dao
public interface SysClassOneDao {

    @Query("SELECT * FROM SysClassOneDB ORDER BY sort DESC")
    List<SysClassOneDB> getAll();

    @Query("SELECT * FROM SysClassOneDB WHERE id = :id")
    SysClassOneDB getSysClassOneById(int id);

    /**
     * Declared to return a single object, so when several rows share an `agentId` only one of them
     * comes back.
     */
    @Query("SELECT * FROM SysClassOneDB WHERE agentId = :agentId")
    SysClassOneDB getSysClassOneByAgentId(int agentId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insertSysClassOne(SysClassOneDB sysClassOneDB);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertSysClassOnes(SysClassOneDB... sysClassOneDBS);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertSysClassOnes(List<SysClassOneDB> sysClassOneDBS);

    @Update
    int updateSysClassOne(SysClassOneDB sysClassOneDB);

    @Update
    int updateSysClassOnes(SysClassOneDB... sysClassOneDBS);

    @Update
    int updateSysClassOnes(List<SysClassOneDB> sysClassOneDBS);

    @Delete
    int deleteSysClassOne(SysClassOneDB sysClassOneDB);

    @Delete
    int deleteSysClassOnes(SysClassOneDB... sysClassOneDBS);

    @Delete
    int deleteSysClassOnes(List<SysClassOneDB> sysClassOneDBS);

}
