/*
 * Declares the Room data-access methods for DetailDB rows: inserts that replace on key conflict,
 * updates and deletes matched by primary key, and queries that select rows by id or by the three
 * class ids, optionally filtered by a LIKE pattern on one name. The three list queries order by
 * sort, highest first.
 */
package app.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.solravo.alralin_devia.net.db.DetailDB;

import java.util.List;

@Dao
public interface DetailDao {

    /**
     * REPLACE means a row whose id already exists is deleted and the new one is inserted in its
     * place; the return value is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insertDetail(DetailDB user);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertDetails(List<DetailDB> users);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertDetailArray(DetailDB... user);

    /**
     * Matches rows by primary key and returns how many rows changed; an entity with a null id
     * changes none.
     */
    @Update
    int updateDetail(DetailDB user);

    @Update
    int updateDetails(List<DetailDB> list);

    @Update
    int updateDetailArray(DetailDB... user);

    /**
     * Returns the number of rows removed, 0 when no row has the entity's id.
     */
    @Delete
    int deleteDetail(DetailDB user);

    @Delete
    int deleteDetails(List<DetailDB> list);

    @Delete
    int deleteDetailArray(DetailDB... user);

    @Query("SELECT * FROM DetailDB WHERE id = :id")
    DetailDB getDetailById(int id);

    /**
     * Plain equality, so passing null for any class id matches no row, since NULL = NULL is not
     * true in SQL; rows with a NULL sort come last under DESC.
     */
    @Query("SELECT * FROM DetailDB WHERE classOneId = :classOneId" +
            " AND classTwoId = :classTwoId" +
            " AND classThreeId = :classThreeId " +
            "ORDER BY sort " +
            "DESC")
    List<DetailDB> getDetailsByClassIds(String classOneId,
                                       String classTwoId,
                                       String classThreeId);

    @Query("SELECT * FROM DetailDB WHERE id = :id" +
            " AND classOneId = :classOneId" +
            " AND classTwoId = :classTwoId" +
            " AND classThreeId = :classThreeId")
    DetailDB getDetailByIdAndClassIds(Integer id,
                                      String classOneId,
                                    String classTwoId,
                                    String classThreeId);

    /**
     * The pattern is used as given, so callers add wildcards themselves, for example "%abc%" to
     * match names containing abc.
     */
    @Query("SELECT * FROM DetailDB WHERE classOneId = :classOneId" +
            " AND classTwoId = :classTwoId" +
            " AND classThreeId = :classThreeId" +
                    " AND chinaName LIKE :chinaName " +
            "ORDER BY sort " +
            "DESC")
    List<DetailDB> searchDetailsByChinaName(String classOneId,
                                           String classTwoId,
                                           String classThreeId,
                                           String chinaName);

    @Query("SELECT * FROM DetailDB WHERE classOneId = :classOneId" +
            " AND classTwoId = :classTwoId" +
            " AND classThreeId = :classThreeId" +
            " AND englishName LIKE :englishName " +
            "ORDER BY sort " +
            "DESC")
    List<DetailDB> searchDetailsByEnglishName(String classOneId,
                                             String classTwoId,
                                             String classThreeId,
                                              String englishName);
}
