/*
 * Carries out BankDao's queries against the banks table through the RoomDatabase it is given.
 * Inserts go through two prepared adapters that bind a BankEntity's five fields in column order
 * and differ only in their conflict clause. The delete reuses one shared statement, and both reads
 * map cursor rows back into BankEntity by column name. Each write runs in its own transaction, and
 * loadAllBanks returns LiveData that reruns its query whenever the invalidation tracker reports a
 * change to banks.
 */
package com.cyranor.ussdbanking;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BankDao_Impl implements BankDao {
  private final RoomDatabase __db;

  /**
   * Used by insertAll: OR ABORT makes a row with an existing _id throw.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBankEntity;

  /**
   * Used by insert: OR IGNORE skips a row whose _id already exists, without an error.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBankEntity_1;

  /**
   * One compiled DELETE shared across calls; a caller must acquire it and release it when done.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BankDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBankEntity = new EntityInsertionAdapter<BankEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `banks`(`_id`,`bank_name`,`main_code`,`bank_id`,`logo`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BankEntity value) {
        // Placeholders are numbered from 1 in the column order of the query; each text field that
        // is null is bound with bindNull rather than passed to bindString.
        stmt.bindLong(1, value.getId());
        if (value.getBank_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBank_name());
        }
        if (value.getMain_code() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMain_code());
        }
        if (value.getBank_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBank_id());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLogo());
        }
      }
    };
    this.__insertionAdapterOfBankEntity_1 = new EntityInsertionAdapter<BankEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `banks`(`_id`,`bank_name`,`main_code`,`bank_id`,`logo`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BankEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getBank_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBank_name());
        }
        if (value.getMain_code() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMain_code());
        }
        if (value.getBank_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBank_id());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLogo());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM banks";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(BankEntity... banks) {
    // Rows go in as one transaction. For example, with ids 1, 2, 2 the second 2 aborts and throws,
    // setTransactionSuccessful is skipped, and endTransaction rolls back 1 and 2 as well.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBankEntity.insert(banks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(BankEntity bank) {
    __db.beginTransaction();
    try {
      // With OR IGNORE a duplicate does not throw, so the transaction commits and the existing row
      // stays as it was.
      __insertionAdapterOfBankEntity_1.insert(bank);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is taken before the transaction and given back in finally, after the
    // transaction ends, so it returns to the pool even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<BankEntity>> loadAllBanks() {
    final String _sql = "SELECT * FROM banks ORDER BY bank_name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<BankEntity>>() {
      // The observer is made on the first compute and held weakly by the tracker; invalidate()
      // makes the LiveData run compute again for a fresh list.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<BankEntity> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("banks") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // compute reuses the same bound statement on every rerun, which is why it is only released
        // in finalize.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indices are looked up by name, so the column order in the table does not matter; a
          // missing column throws.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
          final int _cursorIndexOfBankName = _cursor.getColumnIndexOrThrow("bank_name");
          final int _cursorIndexOfMainCode = _cursor.getColumnIndexOrThrow("main_code");
          final int _cursorIndexOfBankId = _cursor.getColumnIndexOrThrow("bank_id");
          final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
          // An empty table yields an empty list, never null.
          final List<BankEntity> _result = new ArrayList<BankEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BankEntity _item;
            final int _tmp_id;
            _tmp_id = _cursor.getInt(_cursorIndexOfId);
            final String _tmpBank_name;
            _tmpBank_name = _cursor.getString(_cursorIndexOfBankName);
            final String _tmpMain_code;
            _tmpMain_code = _cursor.getString(_cursorIndexOfMainCode);
            final String _tmpBank_id;
            _tmpBank_id = _cursor.getString(_cursorIndexOfBankId);
            final String _tmpLogo;
            _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
            // Constructor order is id, name, main code, bank id, logo.
            _item = new BankEntity(_tmp_id,_tmpBank_name,_tmpMain_code,_tmpBank_id,_tmpLogo);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<BankEntity> loadBank(String bank_id) {
    // A null bank_id binds NULL, and bank_id = NULL is never true in SQL, so it returns an empty
    // list rather than the rows that have no bank_id.
    final String _sql = "SELECT * FROM banks where bank_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bank_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bank_id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfBankName = _cursor.getColumnIndexOrThrow("bank_name");
      final int _cursorIndexOfMainCode = _cursor.getColumnIndexOrThrow("main_code");
      final int _cursorIndexOfBankId = _cursor.getColumnIndexOrThrow("bank_id");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
      // Several rows can share a bank_id since it is not a key, hence a list.
      final List<BankEntity> _result = new ArrayList<BankEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BankEntity _item;
        final int _tmp_id;
        _tmp_id = _cursor.getInt(_cursorIndexOfId);
        final String _tmpBank_name;
        _tmpBank_name = _cursor.getString(_cursorIndexOfBankName);
        final String _tmpMain_code;
        _tmpMain_code = _cursor.getString(_cursorIndexOfMainCode);
        final String _tmpBank_id;
        _tmpBank_id = _cursor.getString(_cursorIndexOfBankId);
        final String _tmpLogo;
        _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        _item = new BankEntity(_tmp_id,_tmpBank_name,_tmpMain_code,_tmpBank_id,_tmpLogo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData query, this statement is used once and is released right after the
      // cursor closes.
      _statement.release();
    }
  }
}
