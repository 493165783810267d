package app.db.dao;

public final class AddUvHeightCalibrationMigration extends b.a.c.b.a.a_2 {

    public AddUvHeightCalibrationMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    /**
     * Unlike the other added columns, existing rows get an empty string here instead of NULL,
     * through the DEFAULT clause.
     */
    @Override
    public void a(b.a.c.a.c_2 database) {
        database.c("ALTER TABLE DetailDB ADD COLUMN uvHeightCalibration TEXT " +
                "DEFAult '';");
    }
}
