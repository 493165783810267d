/*
 * Room migration that adds a nullable TEXT membraneSize column to DetailDB; existing rows hold
 * NULL there, and the caller picks the version pair.
 */
package app.db.dao;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.migration.Migration;

public final class AddMembraneSizeMigration extends Migration {

    public AddMembraneSizeMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE DetailDB " + " ADD COLUMN membraneSize TEXT");
    }
}
