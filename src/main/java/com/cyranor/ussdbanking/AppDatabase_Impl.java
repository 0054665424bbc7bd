/*
 * Builds the SQLite open helper for the banks, custom_code and codes tables and hands out the DAOs
 * that work on them. The helper's delegate creates, drops and validates the three tables and
 * forwards create and open events to the registered callbacks; AppDatabase's populate task is
 * started from there. It also writes a schema hash into room_master_table so Room can tell when
 * the file on disk no longer matches these entities. Each DAO getter makes its DAO once, lazily,
 * and returns that same object on every later call.
 */
package com.cyranor.ussdbanking;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.cyranor.ussdbanking.database.CodeDao;
import com.cyranor.ussdbanking.database.CodeDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO is made on first request under a lock on this database and then reused; volatile lets
   * the unlocked fast path see a finished object.
   */
  private volatile BankDao _bankDao;

  private volatile CodeDao _codeDao;

  private volatile CustomCodeDao _customCodeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches the @Database version; the string passed after the delegate is
    // the same one written to room_master_table, and RoomOpenHelper compares the two to spot a
    // schema that no longer matches.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // banks and codes take their _id from the caller, since that key is not AUTOINCREMENT,
        // while custom_code lets SQLite assign it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `banks` (`_id` INTEGER NOT NULL, `bank_name` TEXT, `main_code` TEXT, `bank_id` TEXT, `logo` TEXT, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `custom_code` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT, `title` TEXT, `code_type` TEXT, `date_added` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `codes` (`_id` INTEGER NOT NULL, `code` TEXT, `bank_id` TEXT, `code_name` TEXT, `form_type` TEXT, PRIMARY KEY(`_id`))");
        // A single row with fixed id 42 holds the schema hash; INSERT OR REPLACE keeps it to that
        // one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ecd3483eaa53657b29eea76ed7af172f\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // room_master_table is not dropped here.
        _db.execSQL("DROP TABLE IF EXISTS `banks`");
        _db.execSQL("DROP TABLE IF EXISTS `custom_code`");
        _db.execSQL("DROP TABLE IF EXISTS `codes`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when none were added; AppDatabase adds its populate callback, which
        // runs here only when the file is first created.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set up before the callbacks run, so a
        // callback already works against a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each table is checked by building the expected TableInfo and comparing it with what
        // TableInfo.read finds on disk; a Column's boolean is NOT NULL and its last number is the
        // position in the primary key, 1 for _id and 0 for the rest.
        final HashMap<String, TableInfo.Column> _columnsBanks = new HashMap<String, TableInfo.Column>(5);
        _columnsBanks.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsBanks.put("bank_name", new TableInfo.Column("bank_name", "TEXT", false, 0));
        _columnsBanks.put("main_code", new TableInfo.Column("main_code", "TEXT", false, 0));
        _columnsBanks.put("bank_id", new TableInfo.Column("bank_id", "TEXT", false, 0));
        _columnsBanks.put("logo", new TableInfo.Column("logo", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBanks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBanks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBanks = new TableInfo("banks", _columnsBanks, _foreignKeysBanks, _indicesBanks);
        final TableInfo _existingBanks = TableInfo.read(_db, "banks");
        // Any difference in columns, types, keys or indices throws and prints both shapes, instead
        // of opening a table the DAOs would misread.
        if (! _infoBanks.equals(_existingBanks)) {
          throw new IllegalStateException("Migration didn't properly handle banks(com.cyranor.ussdbanking.BankEntity).\n"
                  + " Expected:\n" + _infoBanks + "\n"
                  + " Found:\n" + _existingBanks);
        }
        final HashMap<String, TableInfo.Column> _columnsCustomCode = new HashMap<String, TableInfo.Column>(5);
        _columnsCustomCode.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsCustomCode.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        _columnsCustomCode.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsCustomCode.put("code_type", new TableInfo.Column("code_type", "TEXT", false, 0));
        _columnsCustomCode.put("date_added", new TableInfo.Column("date_added", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomCode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomCode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomCode = new TableInfo("custom_code", _columnsCustomCode, _foreignKeysCustomCode, _indicesCustomCode);
        final TableInfo _existingCustomCode = TableInfo.read(_db, "custom_code");
        if (! _infoCustomCode.equals(_existingCustomCode)) {
          throw new IllegalStateException("Migration didn't properly handle custom_code(com.cyranor.ussdbanking.CustomEntity).\n"
                  + " Expected:\n" + _infoCustomCode + "\n"
                  + " Found:\n" + _existingCustomCode);
        }
        // Same check for codes; all three tables have five columns with _id as the only key.
        final HashMap<String, TableInfo.Column> _columnsCodes = new HashMap<String, TableInfo.Column>(5);
        _columnsCodes.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsCodes.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        _columnsCodes.put("bank_id", new TableInfo.Column("bank_id", "TEXT", false, 0));
        _columnsCodes.put("code_name", new TableInfo.Column("code_name", "TEXT", false, 0));
        _columnsCodes.put("form_type", new TableInfo.Column("form_type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCodes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCodes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCodes = new TableInfo("codes", _columnsCodes, _foreignKeysCodes, _indicesCodes);
        final TableInfo _existingCodes = TableInfo.read(_db, "codes");
        if (! _infoCodes.equals(_existingCodes)) {
          throw new IllegalStateException("Migration didn't properly handle codes(com.cyranor.ussdbanking.database.Code).\n"
                  + " Expected:\n" + _infoCodes + "\n"
                  + " Found:\n" + _existingCodes);
        }
      }
    }, "ecd3483eaa53657b29eea76ed7af172f");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides which SQLite helper is built; the name comes from
    // the builder, so the file opened is the one AppDatabase names.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Empties every table in one transaction; the schema and room_master_table stay.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // One transaction: if any delete throws, setTransactionSuccessful is skipped and
    // endTransaction rolls all three back.
    super.beginTransaction();
    try {
      _db.execSQL("DELETE FROM `banks`");
      _db.execSQL("DELETE FROM `custom_code`");
      _db.execSQL("DELETE FROM `codes`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only these three tables are watched, so LiveData queries over them refresh after writes.
    return new InvalidationTracker(this, "banks","custom_code","codes");
  }

  @Override
  public BankDao getBankDao() {
    // Fast path without the lock once the DAO exists.
    if (_bankDao != null) {
      return _bankDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock so two threads racing here share one BankDao_Impl.
        if(_bankDao == null) {
          _bankDao = new BankDao_Impl(this);
        }
        return _bankDao;
      }
    }
  }

  @Override
  public CodeDao codeDao() {
    if (_codeDao != null) {
      return _codeDao;
    } else {
      synchronized(this) {
        if(_codeDao == null) {
          _codeDao = new CodeDao_Impl(this);
        }
        return _codeDao;
      }
    }
  }

  @Override
  public CustomCodeDao customCodeDao() {
    if (_customCodeDao != null) {
      return _customCodeDao;
    } else {
      synchronized(this) {
        if(_customCodeDao == null) {
          _customCodeDao = new CustomCodeDao_Impl(this);
        }
        return _customCodeDao;
      }
    }
  }
}
