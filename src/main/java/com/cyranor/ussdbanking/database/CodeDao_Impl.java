/*
 * Implements CodeDao on a RoomDatabase with prepared statements. Each write wraps its statement in
 * a transaction that is marked successful only if the statement returns, so a thrown error rolls
 * it back. The two insertion adapters bind the same five columns and differ only in conflict
 * handling: ABORT for insertCAll, REPLACE for insertNewCode. getAllCodes returns LiveData that
 * runs the select in compute and runs it again whenever the invalidation tracker reports a change
 * to the codes table.
 */
package com.cyranor.ussdbanking.database;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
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

@SuppressWarnings("unchecked")
public class CodeDao_Impl implements CodeDao {
  private final RoomDatabase __db;

  /**
   * Backs insertCAll; with OR ABORT, an existing _id makes the insert fail with an exception.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCode;

  private final EntityInsertionAdapter __insertionAdapterOfCode_1;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCode;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CodeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCode = new EntityInsertionAdapter<Code>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `codes`(`_id`,`code`,`bank_id`,`code_name`,`form_type`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Code value) {
        // Values bind by position in the query's column list, so the order here must match: _id,
        // code, bank_id, code_name, form_type. Null strings are stored as SQL NULL.
        stmt.bindLong(1, value.getId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getBank_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBank_id());
        }
        if (value.getCode_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCode_name());
        }
        if (value.getForm_type() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getForm_type());
        }
      }
    };
    // Backs insertNewCode; OR REPLACE removes the row holding the same _id and inserts this
    // one.
    this.__insertionAdapterOfCode_1 = new EntityInsertionAdapter<Code>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `codes`(`_id`,`code`,`bank_id`,`code_name`,`form_type`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Code value) {
        stmt.bindLong(1, value.getId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getBank_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBank_id());
        }
        if (value.getCode_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCode_name());
        }
        if (value.getForm_type() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getForm_type());
        }
      }
    };
    // Matches on _id only, so a Code whose other fields differ still deletes the stored row with
    // that id.
    this.__deletionAdapterOfCode = new EntityDeletionOrUpdateAdapter<Code>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `codes` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Code value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM codes";
        return _query;
      }
    };
  }

  @Override
  public void insertCAll(Code... codes) {
    // All codes go in one transaction. If the third of five hits a duplicate _id, the exception
    // skips setTransactionSuccessful, and endTransaction rolls back the first two as well.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCode.insert(codes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertNewCode(Code code) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCode_1.insert(code);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCode(Code code) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCode.handle(code);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it goes back for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Code>> getAllCodes(String bank_id) {
    final String _sql = "Select * from codes WHERE bank_id = ?";
    // Taken from a pool with room for one argument; finalize gives it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null bank_id binds NULL, and in SQL bank_id = NULL is never true, so the query then yields
    // an empty list.
    if (bank_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bank_id);
    }
    return new ComputableLiveData<List<Code>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Code> compute() {
        // The observer is created on the first compute and kept in this field; the tracker holds
        // it only weakly, so this reference keeps it alive while the LiveData exists.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("codes") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change to codes, for any bank, marks the data stale and triggers a new
              // compute.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are resolved once per query rather than per row; a missing column
          // throws.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
          final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
          final int _cursorIndexOfBankId = _cursor.getColumnIndexOrThrow("bank_id");
          final int _cursorIndexOfCodeName = _cursor.getColumnIndexOrThrow("code_name");
          final int _cursorIndexOfFormType = _cursor.getColumnIndexOrThrow("form_type");
          final List<Code> _result = new ArrayList<Code>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Code _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpBank_id;
            _tmpBank_id = _cursor.getString(_cursorIndexOfBankId);
            final String _tmpCode_name;
            _tmpCode_name = _cursor.getString(_cursorIndexOfCodeName);
            final String _tmpForm_type;
            _tmpForm_type = _cursor.getString(_cursorIndexOfFormType);
            _item = new Code(_tmpId,_tmpCode,_tmpBank_id,_tmpCode_name,_tmpForm_type);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even if building a Code throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
