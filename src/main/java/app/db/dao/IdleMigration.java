/*
 * Room migration that changes nothing, giving Room a registered path between the two versions;
 * validateMigration still checks the resulting tables afterward.
 */
package app.db.dao;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.migration.Migration;

public final class IdleMigration extends Migration {

    public IdleMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // No schema change for this step
    }
}
