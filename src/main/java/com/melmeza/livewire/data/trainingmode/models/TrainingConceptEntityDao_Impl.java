package com.melmeza.livewire.data.trainingmode.models;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for training_concept_entity. It offers an upsert and an observable list of every row.
 */
public final class TrainingConceptEntityDao_Impl implements TrainingConceptEntityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TrainingConceptEntity> __insertionAdapterOfTrainingConceptEntity;

  public TrainingConceptEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrainingConceptEntity = new EntityInsertionAdapter<TrainingConceptEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a conflicting row, so updateTrainingConcept also inserts
        // rows that do not exist yet.
        return "INSERT OR REPLACE INTO `training_concept_entity` (`title`,`current_progress`,`progress_max`,`image`,`is_cropped`,`description`,`is_pro_feature`,`is_new`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrainingConceptEntity value) {
        // Placeholders are 1-based and follow the column order of the INSERT statement above.
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        stmt.bindLong(2, value.getCurrentProgress());
        stmt.bindLong(3, value.getProgressMax());
        stmt.bindLong(4, value.getImage());
        final int _tmp;
        // Booleans are stored as 1 or 0. They are read back as "nonzero is true".
        _tmp = value.isCropped() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        final int _tmp_1;
        _tmp_1 = value.isProFeature() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isNew() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
      }
    };
  }

  @Override
  public void updateTrainingConcept(TrainingConceptEntity concept) {
    // Throws if called inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The insert commits only when setTransactionSuccessful is reached. If an exception is thrown,
    // endTransaction in finally rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrainingConceptEntity.insert(concept);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<TrainingConceptEntity>> getAll() {
    final String _sql = "SELECT * FROM training_concept_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-runs the query whenever training_concept_entity is invalidated. false means
    // the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"training_concept_entity"}, false, new Callable<List<TrainingConceptEntity>>() {
      @Override
      public List<TrainingConceptEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Fails fast with an exception if the table lacks any expected column.
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCurrentProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "current_progress");
          final int _cursorIndexOfProgressMax = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_max");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfIsCropped = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cropped");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsProFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pro_feature");
          final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
          // Presized to the row count. An empty table yields an empty list, never null.
          final List<TrainingConceptEntity> _result = new ArrayList<TrainingConceptEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TrainingConceptEntity _item;
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final int _tmpCurrentProgress;
            _tmpCurrentProgress = _cursor.getInt(_cursorIndexOfCurrentProgress);
            final int _tmpProgressMax;
            _tmpProgressMax = _cursor.getInt(_cursorIndexOfProgressMax);
            final int _tmpImage;
            _tmpImage = _cursor.getInt(_cursorIndexOfImage);
            final boolean _tmpIsCropped;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCropped);
            // Any nonzero stored value reads as true, not just 1.
            _tmpIsCropped = _tmp != 0;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final boolean _tmpIsProFeature;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsProFeature);
            _tmpIsProFeature = _tmp_1 != 0;
            final boolean _tmpIsNew;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsNew);
            _tmpIsNew = _tmp_2 != 0;
            _item = new TrainingConceptEntity(_tmpTitle,_tmpCurrentProgress,_tmpProgressMax,_tmpImage,_tmpIsCropped,_tmpDescription,_tmpIsProFeature,_tmpIsNew);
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
    });
  }
}
