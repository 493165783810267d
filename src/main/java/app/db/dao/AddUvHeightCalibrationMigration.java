/*
 * Room migration that adds a TEXT uvHeightCalibration column to DetailDB with a DEFAULT clause, so
 * rows already present take that default instead of NULL.
 */
package app.db.dao;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.migration.Migration;

public final class AddUvHeightCalibrationMigration extends Migration {

    public AddUvHeightCalibrationMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE DetailDB ADD COLUMN uvHeightCalibration TEXT " +
                "DEFAult '';");
    }
}
