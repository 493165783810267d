/*
 * Turns a DetailDB into the parameter values of the insert; EntityInsertionAdapter compiles
 * createQuery() and calls bind for each entity before running the statement.
 */
package app.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.solravo.alralin_devia.net.db.DetailDB;

/**
 * Binds a DetailDB to the fourteen-placeholder INSERT OR REPLACE statement. Indexes are 1-based
 * and follow the column order in createQuery().
 */
public class DetailInsertAdapter extends EntityInsertionAdapter<DetailDB> {

        public final DetailDao_Impl database;

        public DetailInsertAdapter(DetailDao_Impl database, RoomDatabase __db) {
            super(__db);
            this.database = database;
        }

        /**
         * OR REPLACE means inserting an entity whose id already exists deletes that row and writes
         * this one in its place.
         */
        @Override
        public String createQuery() {
            // Column order here must match the binding indexes in bind(); changing one without the
            // other puts values into the wrong columns.
            return "INSERT OR REPLACE INTO `DetailDB`(`sort`,`id`,`classOneId`,`classTwoId`,`classThreeId`,`coverIcon`,`detailIcon`,`chinaName`,`englishName`,`file`,`filePath`,`isBack`,`membraneSize`,`uvHeightCalibration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        /**
         * Every field uses the same pattern: a null value goes through bindNull, and any other value
         * through bindLong or bindString, at the same index.
         */
        @Override
        public void bind(SupportSQLiteStatement stmt, DetailDB value) {
            // sort, id and isBack are bound as longs and every other column as a string, following
            // the INTEGER and TEXT types in the table definition.
            if (value.getSort() == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindLong(1, value.getSort());
            }
            // A null id binds NULL into the INTEGER PRIMARY KEY AUTOINCREMENT column, so SQLite
            // assigns the next key; a set id, say 7, writes to key 7 and replaces any row already
            // there.
            if (value.getId() == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindLong(2, value.getId());
            }
            if (value.getClassOneId() == null) {
                stmt.bindNull(3);
            } else {
                stmt.bindString(3, value.getClassOneId());
            }
            if (value.getClassTwoId() == null) {
                stmt.bindNull(4);
            } else {
                stmt.bindString(4, value.getClassTwoId());
            }
            if (value.getClassThreeId() == null) {
                stmt.bindNull(5);
            } else {
                stmt.bindString(5, value.getClassThreeId());
            }
            if (value.getCoverIcon() == null) {
                stmt.bindNull(6);
            } else {
                stmt.bindString(6, value.getCoverIcon());
            }
            if (value.getDetailIcon() == null) {
                stmt.bindNull(7);
            } else {
                stmt.bindString(7, value.getDetailIcon());
            }
            if (value.getChinaName() == null) {
                stmt.bindNull(8);
            } else {
                stmt.bindString(8, value.getChinaName());
            }
            if (value.getEnglishName() == null) {
                stmt.bindNull(9);
            } else {
                stmt.bindString(9, value.getEnglishName());
            }
            if (value.getFile() == null) {
                stmt.bindNull(10);
            } else {
                stmt.bindString(10, value.getFile());
            }
            if (value.getFilePath() == null) {
                stmt.bindNull(11);
            } else {
                stmt.bindString(11, value.getFilePath());
            }
            // Indexes 12 to 14 are the columns that the isBack, membraneSize and
            // uvHeightCalibration migrations add to older tables.
            if (value.getIsBack() == null) {
                stmt.bindNull(12);
            } else {
                stmt.bindLong(12, value.getIsBack());
            }
            if (value.getMembraneSize() == null) {
                stmt.bindNull(13);
            } else {
                stmt.bindString(13, value.getMembraneSize());
            }
            // A null uvHeightCalibration binds an explicit NULL, so the DEFAULT declared by its
            // migration does not apply to rows inserted here.
            if (value.getUvHeightCalibration() == null) {
                stmt.bindNull(14);
            } else {
                stmt.bindString(14, value.getUvHeightCalibration());
            }
        }
    }
