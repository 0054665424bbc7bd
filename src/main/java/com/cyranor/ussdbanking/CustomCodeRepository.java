package com.cyranor.ussdbanking;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.os.AsyncTask;

import java.util.List;

/**
 * Abstracted Repository as promoted by the Architecture Guide.
 * Refer to the Guide to Architecture Components.
 */
public class CustomCodeRepository {

    private CustomCodeDao mCodeDao;
    private LiveData<List<CustomEntity>> mAllCodes;

    /**
     * The LiveData is created once here, so every caller of getAllCodes() shares the same query
     * and observer.
     */
    CustomCodeRepository(Application application) {
        AppDatabase db = AppDatabase.getDatabase(application);
        mCodeDao = db.customCodeDao();
        mAllCodes = mCodeDao.getAllCodes();
    }

    // Room executes all queries on a separate thread.
    // Observed LiveData will notify the observer when the data has changed.
    LiveData<List<CustomEntity>> getAllCodes() {
        return mAllCodes;
    }

    // Runs the insert on a background thread, since Room doesn't allow queries on the main thread.
    public void insert (CustomEntity customEntity) {
        // Each call starts a new AsyncTask, and only the first entity is used. The DAO insert uses
        // OR IGNORE, so an entity whose id already exists is dropped silently.
        new insertAsyncTask(mCodeDao).execute(customEntity);
    }

    public void delete(CustomEntity customEntity){
        new deleteAsyncTask(mCodeDao).execute(customEntity);
    }

    /**
     * Static, so the task keeps no reference to the repository.
     */
    private static class deleteAsyncTask extends AsyncTask<CustomEntity, Void, Void> {

        private CustomCodeDao mAsyncTaskDao;

        deleteAsyncTask(CustomCodeDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final CustomEntity... params) {
            mAsyncTaskDao.delete(params[0]);
            return null;
        }
    }

    private static class insertAsyncTask extends AsyncTask<CustomEntity, Void, Void> {

        private CustomCodeDao mAsyncTaskDao;

        insertAsyncTask(CustomCodeDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final CustomEntity... params) {
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }
}
