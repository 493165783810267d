package app.db.dao;

import android.arch.persistence.room.RoomDatabase;

import com.solravo.alralin_devia.net.db.DetailDB;

/**
 * Binds fourteen SET values and then the id again as the fifteenth placeholder for the WHERE
 * clause.
 */
public class DetailUpdateAdapter extends b.a.c.b.b_2<DetailDB> {

        public final DetailDao_Impl database;

        public DetailUpdateAdapter(DetailDao_Impl database, RoomDatabase __db) {
            super(__db);
            this.database = database;
        }

        @Override
        public String c() {
            // UPDATE OR ABORT stops the statement on a constraint conflict, for example when the
            // id is changed to one that another row already holds.
            return "UPDATE OR ABORT `DetailDB` SET `sort` = ?,`id` = ?,`classOneId` = ?,`classTwoId` = ?,`classThreeId` = ?,`coverIcon` = ?,`detailIcon` = ?,`chinaName` = ?,`englishName` = ?,`file` = ?,`filePath` = ?,`isBack` = ?,`membraneSize` = ?,`uvHeightCalibration` = ? WHERE `id` = ?";
        }

        /**
         * Indexes 1 to 14 follow the SET order in c(). Index 15 must stay last, because it binds
         * the WHERE id.
         */
        @Override
        public void a(b.a.c.a.h_2 stmt, DetailDB value) {
            if (value.getSort() == null) {
                stmt.d(1);
            } else {
                stmt.a(1, value.getSort());
            }
            // The same id is bound as the new value and as the match key, so an update never moves
            // a row to a different id.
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
            if (value.getClassThreeId() == null) {
                stmt.d(5);
            } else {
                stmt.a(5, value.getClassThreeId());
            }
            if (value.getCoverIcon() == null) {
                stmt.d(6);
            } else {
                stmt.a(6, value.getCoverIcon());
            }
            if (value.getDetailIcon() == null) {
                stmt.d(7);
            } else {
                stmt.a(7, value.getDetailIcon());
            }
            if (value.getChinaName() == null) {
                stmt.d(8);
            } else {
                stmt.a(8, value.getChinaName());
            }
            if (value.getEnglishName() == null) {
                stmt.d(9);
            } else {
                stmt.a(9, value.getEnglishName());
            }
            if (value.getFile() == null) {
                stmt.d(10);
            } else {
                stmt.a(10, value.getFile());
            }
            if (value.getFilePath() == null) {
                stmt.d(11);
            } else {
                stmt.a(11, value.getFilePath());
            }
            if (value.getIsBack() == null) {
                stmt.d(12);
            } else {
                stmt.a(12, value.getIsBack());
            }
            if (value.getMembraneSize() == null) {
                stmt.d(13);
            } else {
                stmt.a(13, value.getMembraneSize());
            }
            if (value.getUvHeightCalibration() == null) {
                stmt.d(14);
            } else {
                stmt.a(14, value.getUvHeightCalibration());
            }
            // The id is bound again for the WHERE clause
            if (value.getId() == null) {
                stmt.d(15);
            } else {
                stmt.a(15, value.getId());
            }
        }
    }
