/*
 * Room migration with an empty body, so moving between its two versions keeps every table and row
 * as is, and validateMigration then verifies the schema.
 */
package app.db.dao;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.migration.Migration;

public final class PassThroughMigration extends Migration {

    public PassThroughMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // No schema change for this step
    }
}
