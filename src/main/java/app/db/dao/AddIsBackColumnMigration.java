/*
 * Room migration that adds a nullable INTEGER isBack column to DetailDB, so existing rows hold
 * NULL there and match the column validateMigration expects.
 */
package app.db.dao;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.migration.Migration;

public final class AddIsBackColumnMigration extends Migration {

    public AddIsBackColumnMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE DetailDB " + " ADD COLUMN isBack INTEGER");
    }
}
