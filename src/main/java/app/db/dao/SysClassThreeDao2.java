package app.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.solravo.alralin_devia.net.db.SysClassTwoDB;

import java.util.List;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

/**
 * Declaration from which the DAO for SysClassTwoDB is generated (AppDatabase.classTwoDao()).
 */
@Dao
public interface SysClassThreeDao2 {

    /**
     * REPLACE overwrites the row with the same id, so saving a fetched list again refreshes the
     * cache. The returned value is the new rowid.
     */
    @Insert(onConflict = REPLACE)
    Long save(SysClassTwoDB sysClassTwoDB);

    /**
     * Deletes match by primary key; the return is the number of rows removed.
     */
    @Delete
    int delete(SysClassTwoDB sysClassTwoDB);

    /**
     * classOneId is compared as text, so the argument must match the stored value exactly.
     */
    @Query("SELECT * FROM SysClassTwoDB WHERE classOneId = :classOneId ORDER BY sort DESC")
    List<SysClassTwoDB> queryByClassOneId(String classOneId);

    /**
     * LIKE matches only the pattern given: callers must add % themselves for a partial match.
     */
    @Query("SELECT * FROM SysClassTwoDB WHERE chinaName LIKE :chinaName ORDER BY sort DESC")
    List<SysClassTwoDB> searchZh(String chinaName);

    /**
     * Like searchZh but on englishName: the argument is used as the LIKE pattern unchanged, so
     * callers add % for a partial match. SQLite's LIKE ignores case only for ASCII letters. The
     * highest sort comes first.
     */
    @Query("SELECT * FROM SysClassTwoDB WHERE englishName LIKE :englishName ORDER BY sort DESC")
    List<SysClassTwoDB> searchOther(String englishName);

}
