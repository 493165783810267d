package app.db.dao;

public final class PassThroughMigration extends b.a.c.b.a.a_2 {

    public PassThroughMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    /**
     * Does nothing to the schema; the step lets the version range between its two numbers be
     * crossed.
     */
    @Override
    public void a(b.a.c.a.c_2 database) {
        // No schema change for this step
    }
}
