package app.db.dao;

public final class AddMembraneSizeMigration extends b.a.c.b.a.a_2 {

    public AddMembraneSizeMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    /**
     * Existing DetailDB rows read NULL for membraneSize after this step, because no default value
     * is given.
     */
    @Override
    public void a(b.a.c.a.c_2 database) {
        database.c("ALTER TABLE DetailDB " + " ADD COLUMN membraneSize INTEGER");
    }
}
