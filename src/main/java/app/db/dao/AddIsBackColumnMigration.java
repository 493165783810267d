package app.db.dao;

public final class AddIsBackColumnMigration extends b.a.c.b.a.a_2 {

    public AddIsBackColumnMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    /**
     * Rows that already exist get NULL in the new isBack column, since no default value is given.
     */
    @Override
    public void a(b.a.c.a.c_2 database) {
        database.c("ALTER TABLE DetailDB " + " ADD COLUMN isBack INTEGER");
    }
}
