/*
 * Binds a DetailDB to an UPDATE that matches the row by the entity's own id and overwrites every
 * column from the entity, so a null field writes NULL over whatever was stored.
 */
package app.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.solravo.alralin_devia.net.db.DetailDB;

public class DetailUpdateAdapter extends EntityDeletionOrUpdateAdapter<DetailDB> {

        public final DetailDao_Impl database;

        public DetailUpdateAdapter(DetailDao_Impl database, RoomDatabase __db) {
            super(__db);
            this.database = database;
        }

        @Override
        public String createQuery() {
            // OR ABORT makes a constraint failure stop the statement and throw, leaving the row
            // unchanged.
            return "UPDATE OR ABORT `DetailDB` SET `sort` = ?,`id` = ?,`classOneId` = ?,`classTwoId` = ?,`classThreeId` = ?,`coverIcon` = ?,`detailIcon` = ?,`chinaName` = ?,`englishName` = ?,`file` = ?,`filePath` = ?,`isBack` = ?,`membraneSize` = ?,`uvHeightCalibration` = ? WHERE `id` = ?";
        }

        /**
         * Indexes 1 to 14 follow the SET order in createQuery(). Index 15 must stay last, because it binds
         * the WHERE id.
         */
        @Override
        public void bind(SupportSQLiteStatement stmt, DetailDB value) {
            // Example: an entity with id 7 and a null membraneSize binds 7 at indexes 2 and 15,
            // and the update clears membraneSize in row 7 even if a value was stored.
            if (value.getSort() == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindLong(1, value.getSort());
            }
            // Index 2 sets id to the same value that index 15 matches on, so the key never changes
            // through this statement.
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
            if (value.getUvHeightCalibration() == null) {
                stmt.bindNull(14);
            } else {
                stmt.bindString(14, value.getUvHeightCalibration());
            }
            // The id is bound again for the WHERE clause
            if (value.getId() == null) {
                // With a null id the WHERE clause is id = NULL, which matches no row, so the
                // update changes nothing and reports 0 rows.
                stmt.bindNull(15);
            } else {
                stmt.bindLong(15, value.getId());
            }
        }
    }
