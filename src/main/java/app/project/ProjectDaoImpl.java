/*
 * Implements ProjectDao on a Room database. Three adapters built once in the constructor hold the
 * INSERT, DELETE and UPDATE statements for DbProject, while the two reads acquire and bind a query
 * on each call. Every method runs its work inside one database transaction, submitted through
 * CoroutinesRoom.execute and kept off the main thread. The reads first collect project ids into a
 * map of empty lists, then call attachVideoRecordings to fill those lists with a second query on
 * VideoRecording, and finally wrap each project row with its list in DbProjectWithVideoRecordings.
 */
package app.project;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import app.completed.DbVideoRecording;
import app.database.Converters;
import app.recording.RecordDuration;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.collection.ArrayMap;

public final class ProjectDaoImpl implements ProjectDao {
  /**
   * Shared by the adapters and both reads; every transaction in this class begins and ends on it.
   */
  public final RoomDatabase database;

  /**
   * Its compiled INSERT is rebound for each element that insertAll passes in.
   */
  public final EntityInsertionAdapter<DbProject> insertionAdapter;

  /**
   * Binds only the id, so a delete matches a row by id and the other fields of the passed object
   * play no part.
   */
  public final EntityDeletionOrUpdateAdapter<DbProject> deletionAdapter;

  public final EntityDeletionOrUpdateAdapter<DbProject> updateAdapter;

  public ProjectDaoImpl(final RoomDatabase database) {
    super();
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<DbProject>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, DbProject entity) {
        // Placeholder indexes follow the column order in createQuery: 1 id, 2 camera_layout_id, 3
        // duration, 4 project_status, 5 user_id.
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.id);
        }
        if (entity.cameraLayoutId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.cameraLayoutId);
        }
        final RecordDuration _tmp = entity.duration;
        Intrinsics.checkNotNullParameter(_tmp, "duration");
        // Duration is stored as the constant name in lower case. Locale.ROOT keeps the result
        // independent of the device language, and the reads upper-case the text again before
        // calling valueOf.
        final String _tmpDurationName = _tmp.name().toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(_tmpDurationName, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        statement.bindString(3, _tmpDurationName);
        // The reads upper-case this text and pass it to ProjectStatus.valueOf, so it has to equal
        // a constant name apart from case for rows to load.
        statement.bindString(4, Converters.fromProjectStatus(entity.projectStatus));
        statement.bindLong(5, entity.userId);
      }

      @Override
      public String createQuery() {
        // With OR ABORT, a constraint conflict fails this statement and throws instead of
        // replacing or skipping the row.
        return "INSERT OR ABORT INTO `Project` (`id`,`camera_layout_id`,`duration`,`project_status`,`user_id`) VALUES (?,?,?,?,?)";
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DbProject>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, DbProject entity) {
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.id);
        }
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `Project` WHERE `id` = ?";
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DbProject>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, DbProject entity) {
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.id);
        }
        if (entity.cameraLayoutId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.cameraLayoutId);
        }
        final RecordDuration _tmp = entity.duration;
        Intrinsics.checkNotNullParameter(_tmp, "duration");
        final String _tmpDurationName = _tmp.name().toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(_tmpDurationName, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        statement.bindString(3, _tmpDurationName);
        statement.bindString(4, Converters.fromProjectStatus(entity.projectStatus));
        statement.bindLong(5, entity.userId);
        // Index 6 binds the WHERE id to the same value as index 1. The row is found by the
        // entity's current id and its id column is rewritten with itself, so an object whose id
        // differs from the stored row matches nothing.
        if (entity.id == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.id);
        }
      }

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Project` SET `id` = ?,`camera_layout_id` = ?,`duration` = ?,`project_status` = ?,`user_id` = ? WHERE `id` = ?";
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }

  @Override
  public Object getProjectsByStatus(final ProjectStatus projectStatus, final int userId,
      kotlin.coroutines.Continuation<? super List<DbProjectWithVideoRecordings>> continuation) {
    // Filters on status and user are positional arguments 1 and 2.
    final String _sql = "SELECT * FROM Project AS p WHERE p.project_status = ? AND user_id = ?";
    // Takes a statement with two argument slots from Room's pool; the inner finally block returns
    // it once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, Converters.fromProjectStatus(projectStatus));
    int _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    // Lets Room interrupt the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<List<DbProjectWithVideoRecordings>> () {
      @Override
      public List<DbProjectWithVideoRecordings> call() {
        // Throws if called on the main thread, where blocking database work is not allowed.
        database.assertNotMainThread();
        // Reading projects and their recordings in one transaction keeps a write that lands
        // between the two queries from pairing rows with stale recordings.
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            // Positions are looked up by name because SELECT * fixes no column order; a missing
            // column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCameraLayoutId = CursorUtil.getColumnIndexOrThrow(_cursor, "camera_layout_id");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfProjectStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "project_status");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            // Gets one empty list per distinct project id, to be filled by attachVideoRecordings.
            final ArrayMap<String, ArrayList<DbVideoRecording>> _collectionVideoRecordings = new ArrayMap<String, ArrayList<DbVideoRecording>>();
            // First pass over the rows, which only registers keys; a repeated id reuses the list
            // already in the map.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              ArrayList<DbVideoRecording> _tmpVideoRecordingsCollection = _collectionVideoRecordings.get(_tmpKey);
              if (_tmpVideoRecordingsCollection == null) {
                _tmpVideoRecordingsCollection = new ArrayList<DbVideoRecording>();
                _collectionVideoRecordings.put(_tmpKey, _tmpVideoRecordingsCollection);
              }
            }
            // Rewinds to before the first row so the second pass starts at row 0; without it that
            // loop would find the cursor already past the end and produce no results.
            _cursor.moveToPosition(-1);
            // Fills the map's lists in place, and the second pass hands those same list objects to
            // the results.
            attachVideoRecordings(_collectionVideoRecordings);
            // One result per row, so the row count is the final size.
            final List<DbProjectWithVideoRecordings> _result = new ArrayList<DbProjectWithVideoRecordings>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              DbProject _tmpProject_1 = null;
              // A DbProject is built when at least one of the five columns is non-NULL.
              if (!_cursor.isNull(_cursorIndexOfId) || !_cursor.isNull(_cursorIndexOfCameraLayoutId) || !_cursor.isNull(_cursorIndexOfDuration) || !_cursor.isNull(_cursorIndexOfProjectStatus) || !_cursor.isNull(_cursorIndexOfUserId)) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpCameraLayoutId;
                if (_cursor.isNull(_cursorIndexOfCameraLayoutId)) {
                  _tmpCameraLayoutId = null;
                } else {
                  _tmpCameraLayoutId = _cursor.getString(_cursorIndexOfCameraLayoutId);
                }
                final RecordDuration _tmpDuration;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfDuration);
                }
                // A NULL duration column fails this check and throws, so loading requires every
                // row to have a duration.
                Intrinsics.checkNotNullParameter(_tmp, "duration");
                // Reverses the lower-casing done on write; valueOf throws IllegalArgumentException
                // when the text names no RecordDuration constant.
                final String _tmpDurationName = _tmp.toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(_tmpDurationName, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                _tmpDuration = RecordDuration.valueOf(_tmpDurationName);
                final ProjectStatus _tmpProjectStatus;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfProjectStatus)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfProjectStatus);
                }
                Intrinsics.checkNotNullParameter(_tmp_1, "projectStatus");
                // Same reversal for status: upper case under Locale.ROOT, then valueOf, which
                // throws on unknown text.
                final String _tmpStatusName = _tmp_1.toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(_tmpStatusName, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                _tmpProjectStatus = ProjectStatus.valueOf(_tmpStatusName);
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                _tmpProject_1 = new DbProject(_tmpId,_tmpCameraLayoutId,_tmpDuration,_tmpProjectStatus,_tmpUserId);
              }
              // Fetches the list filled for this id; the new empty list is only a fallback for an
              // id with no map entry.
              ArrayList<DbVideoRecording> _tmpVideoRecordingsCollection_1 = _collectionVideoRecordings.get(_cursor.getString(_cursorIndexOfId));
              if (_tmpVideoRecordingsCollection_1 == null) {
                _tmpVideoRecordingsCollection_1 = new ArrayList<DbVideoRecording>();
              }
              final DbProjectWithVideoRecordings _item = new DbProjectWithVideoRecordings(_tmpProject_1,_tmpVideoRecordingsCollection_1);
              _result.add(_item);
            }
            // Marks the transaction successful only after every row is mapped. The outer
            // endTransaction then commits, and an exception thrown earlier skips this call so the
            // transaction rolls back.
            database.setTransactionSuccessful();
            return _result;
          } finally {
            // Runs whether or not mapping throws, so the cursor is closed and the statement
            // returned to the pool on every path.
            _cursor.close();
            _statement.release();
          }
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getProjectById(final String id, kotlin.coroutines.Continuation<? super DbProjectWithVideoRecordings> continuation) {
    final String _sql = "SELECT * FROM Project WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id is bound as NULL. Since id = NULL is never true in SQL, no row matches and the
    // method yields null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<DbProjectWithVideoRecordings> () {
      @Override
      public DbProjectWithVideoRecordings call() {
        database.assertNotMainThread();
        database.beginTransaction();
        DbProjectWithVideoRecordings _result = null;
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCameraLayoutId = CursorUtil.getColumnIndexOrThrow(_cursor, "camera_layout_id");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfProjectStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "project_status");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final ArrayMap<String, ArrayList<DbVideoRecording>> _collectionVideoRecordings = new ArrayMap<String, ArrayList<DbVideoRecording>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              ArrayList<DbVideoRecording> _tmpVideoRecordingsCollection = _collectionVideoRecordings.get(_tmpKey);
              if (_tmpVideoRecordingsCollection == null) {
                _tmpVideoRecordingsCollection = new ArrayList<DbVideoRecording>();
                _collectionVideoRecordings.put(_tmpKey, _tmpVideoRecordingsCollection);
              }
            }
            _cursor.moveToPosition(-1);
            attachVideoRecordings(_collectionVideoRecordings);
            // Only the first matching row is turned into a result; with no row the result is null
            // rather than an exception.
            if (_cursor.moveToFirst()) {
              DbProject _tmpProject = null;
              if (!_cursor.isNull(_cursorIndexOfId) || !_cursor.isNull(_cursorIndexOfCameraLayoutId) || !_cursor.isNull(_cursorIndexOfDuration) || !_cursor.isNull(_cursorIndexOfProjectStatus) || !_cursor.isNull(_cursorIndexOfUserId)) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpCameraLayoutId;
                if (_cursor.isNull(_cursorIndexOfCameraLayoutId)) {
                  _tmpCameraLayoutId = null;
                } else {
                  _tmpCameraLayoutId = _cursor.getString(_cursorIndexOfCameraLayoutId);
                }
                final RecordDuration _tmpDuration;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfDuration);
                }
                Intrinsics.checkNotNullParameter(_tmp, "duration");
                final String _tmpDurationName = _tmp.toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(_tmpDurationName, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                _tmpDuration = RecordDuration.valueOf(_tmpDurationName);
                final ProjectStatus _tmpProjectStatus;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfProjectStatus)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfProjectStatus);
                }
                Intrinsics.checkNotNullParameter(_tmp_1, "projectStatus");
                final String _tmpStatusName = _tmp_1.toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(_tmpStatusName, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                _tmpProjectStatus = ProjectStatus.valueOf(_tmpStatusName);
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                _tmpProject = new DbProject(_tmpId,_tmpCameraLayoutId,_tmpDuration,_tmpProjectStatus,_tmpUserId);
              }
              ArrayList<DbVideoRecording> _tmpVideoRecordingsCollection_1 = _collectionVideoRecordings.get(_cursor.getString(_cursorIndexOfId));
              if (_tmpVideoRecordingsCollection_1 == null) {
                _tmpVideoRecordingsCollection_1 = new ArrayList<DbVideoRecording>();
              }
              _result = new DbProjectWithVideoRecordings(_tmpProject,_tmpVideoRecordingsCollection_1);
            } else {
              _result = null;
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Appends to each list in _map the VideoRecording rows whose project_id equals that list's key.
   * It starts no transaction of its own, so both reads call it inside theirs. Lists are added to
   * and never replaced, so a key with no recordings keeps its empty list.
   */
  public final void attachVideoRecordings(ArrayMap<String, ArrayList<DbVideoRecording>> _map) {
    Set<String> _keySet = _map.keySet();
    // With no ids there is nothing to query, and returning here also avoids building an empty IN
    // () list.
    if (_keySet.isEmpty()) {
      return;
    } else if (_map.size() > 999) {
      // Large key sets are queried in chunks of 999 keys.
      ArrayMap<String, ArrayList<DbVideoRecording>> _tmpInnerMap = new ArrayMap<String, ArrayList<DbVideoRecording>>(999);
      int _tmpInnerMapIndex = 0;
      int _mapIndex = 0;
      // Example: 2500 keys give sub-maps of 999, 999 and 502 keys, each handled by one recursive
      // call. The sub-maps hold the caller's own list objects, so recordings still land in the
      // lists the reads use.
      while (_mapIndex < _map.size()) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpInnerMapIndex++;
        if (_tmpInnerMapIndex == 999) {
          attachVideoRecordings(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<DbVideoRecording>>(999);
          _tmpInnerMapIndex = 0;
        }
      }
      // Sends the leftover partial chunk; it is skipped when the key count is an exact multiple of
      // 999.
      if (_tmpInnerMapIndex > 0) {
        attachVideoRecordings(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`width`,`height`,`latency`,`status`,`frame_id`,`project_id`,`created_on` FROM `VideoRecording` WHERE `project_id` IN (");
    final int _inputSize = _keySet.size();
    // Writes one comma-separated ? per key, so three keys give IN (?,?,?).
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQL arguments are 1-based; keys are bound in the key set's iteration order.
    int _argIndex = 1;
    for (String _item : _keySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Runs without a copy or a cancellation signal, inside the transaction the caller already
    // holds.
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      // When project_id is not in the result, the method returns and the lists keep whatever they
      // held.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "project_id");
      if (_itemKeyIndex == (-1)) {
        return;
      }
      // Fixed positions follow the explicit SELECT list above, so columns are read by index with
      // no name lookups.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfWidth = 1;
      final int _cursorIndexOfHeight = 2;
      final int _cursorIndexOfLatency = 3;
      final int _cursorIndexOfStatus = 4;
      final int _cursorIndexOfFrameId = 5;
      final int _cursorIndexOfProjectId = 6;
      final int _cursorIndexOfCreatedOn = 7;
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // A row whose project_id is not a key in this map is skipped.
        final ArrayList<DbVideoRecording> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final DbVideoRecording _item_1;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final int _tmpWidth;
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          final int _tmpHeight;
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          final long _tmpLatency;
          _tmpLatency = _cursor.getLong(_cursorIndexOfLatency);
          final int _tmpStatus;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfStatus);
          }
          // The status text, which may be null, is converted to an int by Converters, and the null
          // case is passed through to it.
          _tmpStatus = Converters.toProcessingStatus(_tmp);
          final int _tmpFrameId;
          _tmpFrameId = _cursor.getInt(_cursorIndexOfFrameId);
          final String _tmpProjectId;
          if (_cursor.isNull(_cursorIndexOfProjectId)) {
            _tmpProjectId = null;
          } else {
            _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
          }
          final Instant _tmpCreatedOn;
          final long _tmp_1;
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedOn);
          // created_on is stored as a long that Converters turns into an Instant.
          _tmpCreatedOn = Converters.toInstant(_tmp_1);
          _item_1 = new DbVideoRecording(_tmpId,_tmpWidth,_tmpHeight,_tmpLatency,_tmpStatus,_tmpFrameId,_tmpProjectId,_tmpCreatedOn);
          // Recordings are appended in cursor order. The query has no ORDER BY, so SQL fixes no
          // order among one project's recordings.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  @Override
  public Object insertAll(final DbProject[] projects, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
    // Unlike the reads, the writes pass no cancellation signal.
    return CoroutinesRoom.execute(database, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // One compiled statement is rebound and run per entity; an abort on any row throws and
            // the transaction is not committed, so no earlier rows are kept.
            // The statement is always handed back to the adapter, including after a failed insert.
          insertionAdapter.insert(projects);
          // Has to come after the insert: if any row aborts, the exception skips this line and
          // endTransaction rolls back the whole batch.
          database.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final DbProject project, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
          // Matches by id only; a project with no stored row deletes nothing and raises no error.
          deletionAdapter.handle(project);
          database.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DbProject project, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
          // Rewrites all five columns of the row that has this id; if no row has it, nothing
          // changes and no error is raised.
          updateAdapter.handle(project);
          database.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }
}
