/*
 * Gets the bank DAO from the shared AppDatabase and exposes one LiveData of all banks, created
 * once in the constructor and returned on every call. Inserts run through an AsyncTask so the
 * database write happens off the main thread.
 */
package com.cyranor.ussdbanking;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.os.AsyncTask;

import java.util.List;

public class BankRepository {

    private BankDao mBankDao;
    private LiveData<List<BankEntity>> mAllBanks;

    BankRepository(Application application) {
        AppDatabase db = AppDatabase.getDatabase(application);
        mBankDao = db.getBankDao();
        // The query is built once; every observer of getAllBanks shares this LiveData, which
        // re-emits when the banks table changes.
        mAllBanks = mBankDao.loadAllBanks();
    }

    LiveData<List<BankEntity>> getAllBanks() {
        return mAllBanks;
    }

    public void insert(BankEntity bankEntity) {
        // Each call starts a new single-use task; inserts from separate calls are not batched.
        new insertAsyncTask(mBankDao).execute(bankEntity);
    }


    private static class insertAsyncTask extends AsyncTask<BankEntity, Void, Void> {

        private BankDao mAsyncTaskDao;

        insertAsyncTask(BankDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final BankEntity... params) {
            // Only the first argument is inserted, matching the single entity passed by insert.
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }

}
