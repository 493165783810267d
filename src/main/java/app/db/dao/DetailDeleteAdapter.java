package app.db.dao;

import android.arch.persistence.room.RoomDatabase;

import com.solravo.alralin_devia.net.db.DetailDB;

/**
 * Deletes by primary key only; no other field is read.
 */
public class DetailDeleteAdapter extends b.a.c.b.b_2<DetailDB> {

        public final DetailDao_Impl database;

        public DetailDeleteAdapter(DetailDao_Impl database, RoomDatabase __db) {
            super(__db);
            this.database = database;
        }

        @Override
        public String c() {
            return "DELETE FROM `DetailDB` WHERE `id` = ?";
        }

        @Override
        public void a(b.a.c.a.h_2 stmt, DetailDB value) {
            // A null id matches no row, because NULL is never equal to anything in SQL.
            if (value.getId() == null) {
                stmt.d(1);
            } else {
                stmt.a(1, value.getId());
            }
        }
    }
