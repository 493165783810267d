package app.db.dao;

public final class IdleMigration extends b.a.c.b.a.a_2 {

    public IdleMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    /**
     * Adds no columns or tables, so the version number can advance with the schema left unchanged.
     */
    @Override
    public void a(b.a.c.a.c_2 database) {
        // No schema change for this step
    }
}
