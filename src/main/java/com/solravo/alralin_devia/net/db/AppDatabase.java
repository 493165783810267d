/*
 * Declares the Room database at schema version 9 over four entity tables, with one abstract DAO
 * accessor per table that Room's concrete subclass implements. It also holds a chain of Migration
 * objects stepping the schema from version 1 up to 9, with versions 1, 5, 6, 7 and 8 each having
 * an outgoing step.
 */
package com.solravo.alralin_devia.net.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;

import app.db.dao.AddIsBackColumnMigration;
import app.db.dao.AddMembraneSizeMigration;
import app.db.dao.AddUvHeightCalibrationMigration;
import app.db.dao.DetailDao;
import app.db.dao.IdleMigration;
import app.db.dao.PassThroughMigration;
import app.db.dao.SysClassOneDao;
import app.db.dao.SysClassThreeDao;
import app.db.dao.SysClassThreeDao2;

/**
 * The version here must equal the end of the last migration (9) and the version AppDatabase_Impl
 * passes to its open helper delegate; exportSchema = false stops Room writing a schema JSON file
 * at build time.
 */
@Database(
        entities = {SysClassOneDB.class, SysClassTwoDB.class, SysClassThreeDB.class, DetailDB.class},
        version = 9,
        exportSchema = false
)
public abstract class AppDatabase extends RoomDatabase {
    public abstract SysClassOneDao classOneDao();

    public abstract SysClassThreeDao2 classTwoDao();

    public abstract SysClassThreeDao classThreeDao();

    public abstract DetailDao detailDao();

    /**
     * 数据库数据迁移
     */

    public static final Migration MIGRATION_1_5 = new IdleMigration(1, 5);
    // Each step starts where the previous one ends (1→5→6→7→8→9), so Room can chain them to
    // upgrade a database from any of those starting versions to 9.
    public static final Migration MIGRATION_5_6 = new AddIsBackColumnMigration(5, 6);
    public static final Migration MIGRATION_6_7 = new PassThroughMigration(6, 7);
    public static final Migration MIGRATION_7_8 = new AddMembraneSizeMigration(7, 8);
    public static final Migration MIGRATION_8_9 = new AddUvHeightCalibrationMigration(8, 9);
}
