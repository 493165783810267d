/*
 * Binds a DetailDB's id to a DELETE keyed on the primary key, so only id matters and every other
 * field is ignored.
 */
package app.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.solravo.alralin_devia.net.db.DetailDB;

public class DetailDeleteAdapter extends EntityDeletionOrUpdateAdapter<DetailDB> {

        public final DetailDao_Impl database;

        public DetailDeleteAdapter(DetailDao_Impl database, RoomDatabase __db) {
            super(__db);
            this.database = database;
        }

        @Override
        public String createQuery() {
            return "DELETE FROM `DetailDB` WHERE `id` = ?";
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, DetailDB value) {
            // A null id binds NULL, and id = NULL matches no row, so an entity that was never
            // saved deletes nothing.
            if (value.getId() == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindLong(1, value.getId());
            }
        }
    }
