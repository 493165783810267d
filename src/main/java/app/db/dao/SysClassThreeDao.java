/*
 * Declares the Room data access operations for SysClassThreeDB rows: inserts that replace on
 * conflict, updates and deletes matched by primary key, and read queries. Every list query orders
 * by sort descending, so higher sort values come first. The implementation runs the SQL in each
 * Query annotation with the method arguments bound to the named parameters.
 */
package app.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.solravo.alralin_devia.net.db.SysClassThreeDB;

import java.util.List;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

@Dao
public interface SysClassThreeDao {

    /**
     * With REPLACE, an inserted row that collides with an existing key replaces it. Each insert
     * returns the new row id, one per entity for the list and varargs forms.
     */
    @Insert(onConflict = REPLACE)
    Long insertOne(SysClassThreeDB sysClassThreeDB);

    @Insert(onConflict = REPLACE)
    List<Long> insertAll(List<SysClassThreeDB> sysClassThreeDBs);

    @Insert(onConflict = REPLACE)
    List<Long> insert(SysClassThreeDB... sysClassThreeDBs);

    /**
     * Update and delete methods return the number of rows changed; an entity whose key matches no
     * row adds 0.
     */
    @Update
    int updateAll(List<SysClassThreeDB> sysClassThreeDBs);

    @Update
    int updateMany(SysClassThreeDB... sysClassThreeDBs);

    @Update
    int update(SysClassThreeDB sysClassThreeDB);

    @Delete
    int deleteAll(List<SysClassThreeDB> sysClassThreeDBs);

    @Delete
    int deleteMany(SysClassThreeDB... sysClassThreeDBs);

    @Delete
    int delete(SysClassThreeDB sysClassThreeDB);

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM SysClassThreeDB WHERE id = :id")
    SysClassThreeDB findById(int id);

    /**
     * The argument is used as a LIKE pattern, so the caller must add % wildcards for a substring
     * match. For example, "%rice%" finds any name containing rice, while "rice" matches only the
     * whole name, ignoring ASCII case.
     */
    @Query("SELECT * FROM SysClassThreeDB WHERE chinaName like :chinaName ORDER BY sort DESC")
    List<SysClassThreeDB> searchByChinaName(String chinaName);

    @Query("SELECT * FROM SysClassThreeDB WHERE englishName like :englishName ORDER BY sort DESC")
    List<SysClassThreeDB> findByEnglishName(String englishName);

    /**
     * classOneId is compared for exact equality, with no pattern matching.
     */
    @Query("SELECT * FROM SysClassThreeDB WHERE classOneId = :classOneId ORDER BY sort DESC")
    List<SysClassThreeDB> findByClassOneId(String classOneId);

    @Query("SELECT * FROM SysClassThreeDB WHERE classOneId = :classOneId AND classTwoId = :classTwoId ORDER BY sort DESC")
    List<SysClassThreeDB> findByClassOneIdAndClassTwoId(String classOneId, String classTwoId);

    /**
     * Combines exact matches on classOneId and classTwoId with a LIKE pattern on the name; the
     * wildcard rule above applies here too.
     */
    @Query("SELECT * FROM SysClassThreeDB WHERE classOneId = :classOneId AND classTwoId = :classTwoId AND chinaName like :chinaName ORDER BY sort DESC")
    List<SysClassThreeDB> searchByClassOneIdAndClassTwoIdAndChinaName(String classOneId, String classTwoId, String chinaName);

    @Query("SELECT * FROM SysClassThreeDB WHERE classOneId = :classOneId AND classTwoId = :classTwoId AND englishName like :englishName ORDER BY sort DESC")
    List<SysClassThreeDB> searchByClassOneIdAndClassTwoIdAndEnglishName(String classOneId, String classTwoId, String englishName);

}
