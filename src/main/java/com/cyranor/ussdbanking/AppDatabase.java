/*
 * Holds the app's Room database over the banks, custom_code and codes tables and hands out one
 * shared instance per process. The first call to getDatabase builds it. When Room first creates
 * the database file, the callback starts a background task that wipes the bank and code tables and
 * refills them with defaults from DefaultData. The task leaves custom_code untouched.
 */
package com.cyranor.ussdbanking;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.cyranor.ussdbanking.database.Code;
import com.cyranor.ussdbanking.database.CodeDao;

/**
 * Database Class for Room Persistence LIB
 */

@Database(entities = { BankEntity.class, CustomEntity.class, Code.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {

    public abstract BankDao getBankDao();

    public abstract CodeDao codeDao();

    public abstract CustomCodeDao customCodeDao();

    // Volatile so a thread that sees a non-null value outside the lock also sees the fully built
    // database.
    private static volatile AppDatabase INSTANCE;

    // get instance of database
    static AppDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                // Checked again under the lock so two threads that both saw null do not each build
                // a database.
                if (INSTANCE == null) {
                    // The application context keeps the database from holding on to whichever
                    // activity asked first.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, "ussdbanking_database")
                            .addCallback(sRoomDatabaseCallback)
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    private static RoomDatabase.Callback sRoomDatabaseCallback = new RoomDatabase.Callback() {

        // populate database on create
        @Override
        public void onCreate(@NonNull SupportSQLiteDatabase db) {
            super.onCreate(db);
            // Runs off the main thread because Room rejects queries there by default.
            new PopulateDbAsync(INSTANCE).execute();
        }
    };

    /**
     * Populate the database in the background.
     */
    private static class PopulateDbAsync extends AsyncTask<Void, Void, Void> {

        private final BankDao bDao;
        private final CodeDao codeDao;

        PopulateDbAsync(AppDatabase db) {
            bDao = db.getBankDao();
            codeDao = db.codeDao();
        }

        @Override
        protected Void doInBackground(final Void... params) {
            // Clear existing data before inserting the defaults.
            bDao.deleteAll();
            // insertAll uses INSERT OR ABORT, so leftover rows with the same _id would make it
            // throw; the delete just above prevents that.
            bDao.insertAll(DefaultData.populateData());
            codeDao.deleteAll();
            codeDao.insertCAll(DefaultData.populateDataC());
            return null;
        }
    }
}
