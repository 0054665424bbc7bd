/*
 * Implements CustomCodeDao for the custom_code table on top of a RoomDatabase. The constructor
 * builds one reusable statement helper per write path. Each write method runs its helper in its
 * own transaction, and marks the transaction successful only after the statement returns, so a
 * thrown exception rolls the write back. getAllCodes returns LiveData whose query runs again
 * whenever the database's invalidation tracker reports a change to custom_code.
 */
package com.cyranor.ussdbanking;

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
public class CustomCodeDao_Impl implements CustomCodeDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfCustomEntity;

  /**
   * Used only by insertAll. OR ABORT throws on a conflict, so insertAll never reaches
   * setTransactionSuccessful and every row from that call is rolled back. Example: inserting ids 7
   * and 8 when 8 already exists leaves neither. The insert method instead uses the OR IGNORE
   * adapter, which skips a clashing row silently.
   */
  private final EntityInsertionAdapter insertionAdapterOfCustomEntity_1;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfCustomEntity;

  private final SharedSQLiteStatement preparedStmtOfDeleteAll;

  public CustomCodeDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfCustomEntity = new EntityInsertionAdapter<CustomEntity>(db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so an entity built with id 0 is inserted
        // with a NULL _id rather than a literal 0. Any other id is inserted exactly as given.
        return "INSERT OR IGNORE INTO `custom_code`(`_id`,`code`,`title`,`code_type`,`date_added`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomEntity value) {
        // Parameter numbers 1 to 5 follow the column list in createQuery. Changing one side
        // without the other writes fields into the wrong columns. Each string field is checked
        // first because a null has to be bound with bindNull rather than bindString.
        stmt.bindLong(1, value.getId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getCode_type() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCode_type());
        }
        if (value.getDate_added() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDate_added());
        }
      }
    };
    this.insertionAdapterOfCustomEntity_1 = new EntityInsertionAdapter<CustomEntity>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `custom_code`(`_id`,`code`,`title`,`code_type`,`date_added`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomEntity value) {
        // Binds exactly as the OR IGNORE adapter above does; the two adapters differ only in their
        // conflict clause.
        stmt.bindLong(1, value.getId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getCode_type() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCode_type());
        }
        if (value.getDate_added() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDate_added());
        }
      }
    };
    this.deletionAdapterOfCustomEntity = new EntityDeletionOrUpdateAdapter<CustomEntity>(db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so the other fields of the entity passed to delete play no part.
        // An id with no matching row deletes nothing and raises no error.
        return "DELETE FROM `custom_code` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM custom_code";
        return _query;
      }
    };
  }

  @Override
  public void insert(CustomEntity customEntity) {
    db.beginTransaction();
    try {
      insertionAdapterOfCustomEntity.insert(customEntity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertAll(CustomEntity... customEntities) {
    db.beginTransaction();
    try {
      insertionAdapterOfCustomEntity_1.insert(customEntities);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(CustomEntity customEntity) {
    db.beginTransaction();
    try {
      deletionAdapterOfCustomEntity.handle(customEntity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction begins and released in the finally
    // block after endTransaction. That way it goes back for reuse whether the delete succeeds or
    // throws.
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<CustomEntity>> getAllCodes() {
    final String _sql = "SELECT * from custom_code ORDER BY _id ASC";
    // Zero bind arguments are reserved because the query has no placeholders. The pooled
    // RoomSQLiteQuery stays with the returned LiveData for its whole life and is released in
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<CustomEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<CustomEntity> compute() {
        // The observer is registered lazily, once, on the first compute. addWeakObserver keeps
        // only a weak reference, so holding it in this field is what keeps it alive as long as the
        // LiveData.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("custom_code") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate makes ComputableLiveData run compute again, so any write to
              // custom_code, including the methods above, pushes a fresh list to observers.
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
          final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfCodeType = _cursor.getColumnIndexOrThrow("code_type");
          final int _cursorIndexOfDateAdded = _cursor.getColumnIndexOrThrow("date_added");
          // The list is sized to the row count; an empty table yields an empty list, not null.
          // Rows follow ascending _id.
          final List<CustomEntity> _result = new ArrayList<CustomEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CustomEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpCodeType;
            _tmpCodeType = _cursor.getString(_cursorIndexOfCodeType);
            final String _tmpDateAdded;
            _tmpDateAdded = _cursor.getString(_cursorIndexOfDateAdded);
            _item = new CustomEntity(_tmpId,_tmpCode,_tmpTitle,_tmpCodeType,_tmpDateAdded);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even if a column lookup throws.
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
