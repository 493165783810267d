package app.db.dao;

import android.arch.persistence.room.RoomDatabase;

import com.solravo.alralin_devia.net.db.DetailDB;

/**
 * Binds a DetailDB to the fourteen-placeholder INSERT OR REPLACE statement. Indexes are 1-based
 * and follow the column order in c().
 */
public class DetailInsertAdapter extends b.a.c.b.c_2<DetailDB> {

        public final DetailDao_Impl database;

        public DetailInsertAdapter(DetailDao_Impl database, RoomDatabase __db) {
            super(__db);
            this.database = database;
        }

        @Override
        public String c() {
            // Column order here must match the binding indexes in a(); changing one without the
            // other puts values into the wrong columns.
            return "INSERT OR REPLACE INTO `DetailDB`(`sort`,`id`,`classOneId`,`classTwoId`,`classThreeId`,`coverIcon`,`detailIcon`,`chinaName`,`englishName`,`file`,`filePath`,`isBack`,`membraneSize`,`uvHeightCalibration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        /**
         * Every field uses the same pattern: a null value goes through d, and any other value
         * through a, at the same index.
         */
        @Override
        public void a(b.a.c.a.h_2 stmt, DetailDB value) {
            if (value.getSort() == null) {
                stmt.d(1);
            } else {
                stmt.a(1, value.getSort());
            }
            // When id is null, AUTOINCREMENT assigns a new id. When id is set, any existing row
            // with that id is replaced.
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
        }
    }
