/*
 * Opens AppDatabase's SQLite file and keeps its single table, training_concept_entity, matching
 * the schema Room expects. createOpenHelper wires a RoomOpenHelper delegate that creates, drops,
 * validates and opens the database, calling each builder callback at every stage.
 * createInvalidationTracker names the table whose writes observers hear about, and clearAllTables
 * empties it. trainingConceptEntityDao lazily builds one DAO bound to this database. onOpen stores
 * the opened database and starts change tracking before any callback runs.
 */
package com.melmeza.livewire.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;
import com.melmeza.livewire.data.trainingmode.models.TrainingConceptEntityDao;
import com.melmeza.livewire.data.trainingmode.models.TrainingConceptEntityDao_Impl;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room's generated implementation of AppDatabase (room-runtime 2.2.5 form): one table,
 * training_concept_entity, keyed by title, schema version 1.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that a DAO published inside the synchronized block is seen fully built by threads
  // that read it without taking the lock.
  private volatile TrainingConceptEntityDao _trainingConceptEntityDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The Delegate's argument is the schema version. The first string after the delegate must
    // equal the value createAllTables writes into room_master_table. RoomOpenHelper compares the
    // stored value on open and fails to open the database on a mismatch, because the schema
    // changed without a migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL, and the boolean flags are stored as INTEGER. Because title is
        // the primary key, two concepts with the same title cannot coexist. This text must stay in
        // step with the columns onValidateSchema expects, or validation fails on the next open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `training_concept_entity` (`title` TEXT NOT NULL, `current_progress` INTEGER NOT NULL, `progress_max` INTEGER NOT NULL, `image` INTEGER NOT NULL, `is_cropped` INTEGER NOT NULL, `description` TEXT NOT NULL, `is_pro_feature` INTEGER NOT NULL, `is_new` INTEGER NOT NULL, PRIMARY KEY(`title`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row, so running table creation again
        // overwrites the stored hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd8af0eb2789a8f53ff516b650874242c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity table is dropped, not room_master_table. Each builder callback's
        // onDestructiveMigration then runs against the same database.
        _db.execSQL("DROP TABLE IF EXISTS `training_concept_entity`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs the callbacks added to the builder, so AppDatabase's seed is inserted here.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Setting mDatabase and initialising the tracker first means a callback's onOpen already
        // has a usable database and change tracking.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any full-text-search sync triggers before migrations change the schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Describes the expected table by column name. In each Column, true means NOT NULL, the
        // int is the position in the primary key (1 for title, 0 for columns outside it), and null
        // means no default value.
        final HashMap<String, TableInfo.Column> _columnsTrainingConceptEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsTrainingConceptEntity.put("title", new TableInfo.Column("title", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingConceptEntity.put("current_progress", new TableInfo.Column("current_progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingConceptEntity.put("progress_max", new TableInfo.Column("progress_max", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingConceptEntity.put("image", new TableInfo.Column("image", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingConceptEntity.put("is_cropped", new TableInfo.Column("is_cropped", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingConceptEntity.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingConceptEntity.put("is_pro_feature", new TableInfo.Column("is_pro_feature", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingConceptEntity.put("is_new", new TableInfo.Column("is_new", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrainingConceptEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrainingConceptEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrainingConceptEntity = new TableInfo("training_concept_entity", _columnsTrainingConceptEntity, _foreignKeysTrainingConceptEntity, _indicesTrainingConceptEntity);
        // TableInfo.read loads what the file actually holds. equals compares columns, foreign keys
        // and indices, so a renamed column, a changed type or an extra index all count as a
        // mismatch.
        final TableInfo _existingTrainingConceptEntity = TableInfo.read(_db, "training_concept_entity");
        if (! _infoTrainingConceptEntity.equals(_existingTrainingConceptEntity)) {
          // A false result carries both descriptions, which RoomOpenHelper raises as an error that
          // stops the open.
          return new RoomOpenHelper.ValidationResult(false, "training_concept_entity(com.melmeza.livewire.data.trainingmode.models.TrainingConceptEntity).\n"
                  + " Expected:\n" + _infoTrainingConceptEntity + "\n"
                  + " Found:\n" + _existingTrainingConceptEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d8af0eb2789a8f53ff516b650874242c", "312e503b47fa084eec41a28fa4d23436");
    // Reuses the builder's database name and helper factory; a null name gives an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so observers are notified only of writes to
    // training_concept_entity.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "training_concept_entity");
  }

  @Override
  public void clearAllTables() {
    // Refuses the main thread unless the builder allowed main-thread queries, because the delete,
    // checkpoint and VACUUM below do disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `training_concept_entity`");
      // The DELETE is committed only if it succeeded; otherwise endTransaction rolls it back, and
      // the cleanup in finally still runs.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves write-ahead-log pages into the main file so VACUUM can shrink it. The
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when a caller's outer
      // transaction is still open after this nested one ends.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TrainingConceptEntityDao trainingConceptEntityDao() {
    // Lock-free once the DAO is built. The second null check inside the lock stops two threads
    // that both saw null from building two DAOs.
    if (_trainingConceptEntityDao != null) {
      return _trainingConceptEntityDao;
    } else {
      synchronized(this) {
        if(_trainingConceptEntityDao == null) {
          _trainingConceptEntityDao = new TrainingConceptEntityDao_Impl(this);
        }
        return _trainingConceptEntityDao;
      }
    }
  }
}
