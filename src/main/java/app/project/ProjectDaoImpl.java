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
import k7.c2_2;
import k7.hl;
import l2.b0_2;
import l2.l_2;
import l2.m_2;
import l2.w_2;
import n2.b_2;
import n2.c_2;
import o2.g_2;
import s.a_2;

public final class ProjectDaoImpl implements ProjectDao {
  public final w_2 database;

  public final m_2<DbProject> insertionAdapter;

  public final l_2<DbProject> deletionAdapter;

  public final l_2<DbProject> updateAdapter;

  public ProjectDaoImpl(final w_2 database) {
    super();
    this.database = database;
    this.insertionAdapter = new m_2<DbProject>(database) {
      @Override
      public void e(g_2 statement, DbProject entity) {
        if (entity.id == null) {
          statement.y(1);
        } else {
          statement.p(1, entity.id);
        }
        if (entity.cameraLayoutId == null) {
          statement.y(2);
        } else {
          statement.p(2, entity.cameraLayoutId);
        }
        final RecordDuration _tmp = entity.duration;
        c2_2.f(_tmp, "duration");
        // Duration is stored as the lower-case enum name using Locale.ROOT, so the text stays the
        // same in any default locale; reads upper-case it again before valueOf.
        final String _tmpDurationName = _tmp.name().toLowerCase(Locale.ROOT);
        c2_2.e(_tmpDurationName, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        statement.p(3, _tmpDurationName);
        // Status goes through the shared converter; reads must go through the matching converter
        // or valueOf will not find the constant.
        statement.p(4, Converters.fromProjectStatus(entity.projectStatus));
        statement.R(5, entity.userId);
      }

      @Override
      public String c() {
        // ABORT makes an insert with a duplicate id fail instead of replacing the row.
        return "INSERT OR ABORT INTO `Project` (`id`,`camera_layout_id`,`duration`,`project_status`,`user_id`) VALUES (?,?,?,?,?)";
      }
    };
    this.deletionAdapter = new l_2<DbProject>(database) {
      @Override
      public void e(g_2 statement, DbProject entity) {
        if (entity.id == null) {
          statement.y(1);
        } else {
          statement.p(1, entity.id);
        }
      }

      @Override
      public String c() {
        return "DELETE FROM `Project` WHERE `id` = ?";
      }
    };
    this.updateAdapter = new l_2<DbProject>(database) {
      @Override
      public void e(g_2 statement, DbProject entity) {
        if (entity.id == null) {
          statement.y(1);
        } else {
          statement.p(1, entity.id);
        }
        if (entity.cameraLayoutId == null) {
          statement.y(2);
        } else {
          statement.p(2, entity.cameraLayoutId);
        }
        final RecordDuration _tmp = entity.duration;
        c2_2.f(_tmp, "duration");
        final String _tmpDurationName = _tmp.name().toLowerCase(Locale.ROOT);
        c2_2.e(_tmpDurationName, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        statement.p(3, _tmpDurationName);
        statement.p(4, Converters.fromProjectStatus(entity.projectStatus));
        statement.R(5, entity.userId);
        // The sixth parameter fills the WHERE clause, so the row is found by its current id, which
        // is also written back as column one.
        if (entity.id == null) {
          statement.y(6);
        } else {
          statement.p(6, entity.id);
        }
      }

      @Override
      public String c() {
        // Binding order must follow this column list: five SET values, then the id for WHERE.
        return "UPDATE OR ABORT `Project` SET `id` = ?,`camera_layout_id` = ?,`duration` = ?,`project_status` = ?,`user_id` = ? WHERE `id` = ?";
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }

  @Override
  public Object getProjectsByStatus(final ProjectStatus projectStatus, final int userId,
      bc.d_2<? super List<DbProjectWithVideoRecordings>> continuation) {
    // Binding order matches the placeholders: status first, then user id.
    final String _sql = "SELECT * FROM Project AS p WHERE p.project_status = ? AND user_id = ?";
    final b0_2 _statement = b0_2.h(_sql, 2);
    _statement.p(1, Converters.fromProjectStatus(projectStatus));
    int _argIndex = 2;
    _statement.R(_argIndex, userId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The read runs inside a transaction so the projects and their recordings come from one
    // consistent snapshot.
    return hl.b(database, true, _cancellationSignal, new Callable<List<DbProjectWithVideoRecordings>> () {
      @Override
      public List<DbProjectWithVideoRecordings> call() {
        database.a();
        database.i();
        try {
          final Cursor _cursor = c_2.c(database, _statement, true, null);
          try {
            final int _cursorIndexOfId = b_2.b(_cursor, "id");
            final int _cursorIndexOfCameraLayoutId = b_2.b(_cursor, "camera_layout_id");
            final int _cursorIndexOfDuration = b_2.b(_cursor, "duration");
            final int _cursorIndexOfProjectStatus = b_2.b(_cursor, "project_status");
            final int _cursorIndexOfUserId = b_2.b(_cursor, "user_id");
            final a_2<String, ArrayList<DbVideoRecording>> _collectionVideoRecordings = new a_2<String, ArrayList<DbVideoRecording>>();
            // First pass collects each distinct project id as a key with an empty list, so
            // recordings for all rows load in one batched query.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              ArrayList<DbVideoRecording> _tmpVideoRecordingsCollection = _collectionVideoRecordings.get(_tmpKey);
              if (_tmpVideoRecordingsCollection == null) {
                _tmpVideoRecordingsCollection = new ArrayList<DbVideoRecording>();
                _collectionVideoRecordings.put(_tmpKey, _tmpVideoRecordingsCollection);
              }
            }
            // Rewinds before the second pass; without it the next loop would see no rows.
            _cursor.moveToPosition(-1);
            attachVideoRecordings(_collectionVideoRecordings);
            final List<DbProjectWithVideoRecordings> _result = new ArrayList<DbProjectWithVideoRecordings>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              DbProject _tmpProject_1 = null;
              // A project is built when at least one column is non-null; otherwise the entry keeps
              // a null project.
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
                // A null duration or status column fails here, and text that matches no constant
                // makes valueOf throw.
                c2_2.f(_tmp, "duration");
                final String _tmpDurationName = _tmp.toUpperCase(Locale.ROOT);
                c2_2.e(_tmpDurationName, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                _tmpDuration = RecordDuration.valueOf(_tmpDurationName);
                final ProjectStatus _tmpProjectStatus;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfProjectStatus)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfProjectStatus);
                }
                c2_2.f(_tmp_1, "projectStatus");
                final String _tmpStatusName = _tmp_1.toUpperCase(Locale.ROOT);
                c2_2.e(_tmpStatusName, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                _tmpProjectStatus = ProjectStatus.valueOf(_tmpStatusName);
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                _tmpProject_1 = new DbProject(_tmpId,_tmpCameraLayoutId,_tmpDuration,_tmpProjectStatus,_tmpUserId);
              }
              // An id with no recordings still gets an empty list, never null.
              ArrayList<DbVideoRecording> _tmpVideoRecordingsCollection_1 = _collectionVideoRecordings.get(_cursor.getString(_cursorIndexOfId));
              if (_tmpVideoRecordingsCollection_1 == null) {
                _tmpVideoRecordingsCollection_1 = new ArrayList<DbVideoRecording>();
              }
              final DbProjectWithVideoRecordings _item = new DbProjectWithVideoRecordings(_tmpProject_1,_tmpVideoRecordingsCollection_1);
              _result.add(_item);
            }
            // Marks the transaction successful; if an exception skips this line, the finally block
            // ends it without committing.
            database.n();
            return _result;
          } finally {
            _cursor.close();
            // The statement is released after the cursor closes, even on failure.
            _statement.j();
          }
        } finally {
          database.j();
        }
      }
    }, continuation);
  }

  @Override
  public Object getProjectById(final String id, bc.d_2<? super DbProjectWithVideoRecordings> continuation) {
    final String _sql = "SELECT * FROM Project WHERE id = ?";
    final b0_2 _statement = b0_2.h(_sql, 1);
    // A null id binds SQL NULL, which equals nothing, so the result is null.
    if (id == null) {
      _statement.y(1);
    } else {
      _statement.p(1, id);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return hl.b(database, true, _cancellationSignal, new Callable<DbProjectWithVideoRecordings> () {
      @Override
      public DbProjectWithVideoRecordings call() {
        database.a();
        database.i();
        DbProjectWithVideoRecordings _result = null;
        try {
          final Cursor _cursor = c_2.c(database, _statement, true, null);
          try {
            final int _cursorIndexOfId = b_2.b(_cursor, "id");
            final int _cursorIndexOfCameraLayoutId = b_2.b(_cursor, "camera_layout_id");
            final int _cursorIndexOfDuration = b_2.b(_cursor, "duration");
            final int _cursorIndexOfProjectStatus = b_2.b(_cursor, "project_status");
            final int _cursorIndexOfUserId = b_2.b(_cursor, "user_id");
            final a_2<String, ArrayList<DbVideoRecording>> _collectionVideoRecordings = new a_2<String, ArrayList<DbVideoRecording>>();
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
            // Only the first row is mapped; id is the lookup key, so at most one row is expected.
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
                c2_2.f(_tmp, "duration");
                final String _tmpDurationName = _tmp.toUpperCase(Locale.ROOT);
                c2_2.e(_tmpDurationName, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                _tmpDuration = RecordDuration.valueOf(_tmpDurationName);
                final ProjectStatus _tmpProjectStatus;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfProjectStatus)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfProjectStatus);
                }
                c2_2.f(_tmp_1, "projectStatus");
                final String _tmpStatusName = _tmp_1.toUpperCase(Locale.ROOT);
                c2_2.e(_tmpStatusName, "this as java.lang.String).toUpperCase(Locale.ROOT)");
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
            database.n();
            return _result;
          } finally {
            _cursor.close();
            _statement.j();
          }
        } finally {
          database.j();
        }
      }
    }, continuation);
  }

  /**
   * Fills each list in the map with recordings whose project_id matches its key; keys with no
   * matches keep empty lists.
   */
  public final void attachVideoRecordings(a_2<String, ArrayList<DbVideoRecording>> _map) {
    Set<String> _keySet = _map.keySet();
    if (_keySet.isEmpty()) {
      return;
    } else if (_map.A > 999) {
      // Large key sets are queried in chunks of 999 keys.
      a_2<String, ArrayList<DbVideoRecording>> _tmpInnerMap = new a_2<String, ArrayList<DbVideoRecording>>(999);
      int _tmpInnerMapIndex = 0;
      int _mapIndex = 0;
      while (_mapIndex < _map.A) {
        _tmpInnerMap.put(_map.h(_mapIndex), _map.k(_mapIndex));
        _mapIndex++;
        _tmpInnerMapIndex++;
        if (_tmpInnerMapIndex == 999) {
          attachVideoRecordings(_tmpInnerMap);
          _tmpInnerMap = new a_2<String, ArrayList<DbVideoRecording>>(999);
          _tmpInnerMapIndex = 0;
        }
      }
      if (_tmpInnerMapIndex > 0) {
        attachVideoRecordings(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`width`,`height`,`latency`,`status`,`frame_id`,`project_id`,`created_on` FROM `VideoRecording` WHERE `project_id` IN (");
    final int _inputSize = _keySet.size();
    // Appends one placeholder per key, so the argument count below equals the key count.
    g9.a_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final b0_2 _stmt = b0_2.h(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : _keySet) {
      if (_item == null) {
        _stmt.y(_argIndex);
      } else {
        _stmt.p(_argIndex, _item);
      }
      _argIndex++;
    }
    // No transaction is opened here; the caller already holds one.
    final Cursor _cursor = c_2.c(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = b_2.a(_cursor, "project_id");
      // When the project_id column is missing, nothing is attached.
      if (_itemKeyIndex == (-1)) {
        return;
      }
      // Fixed indexes follow the order of the SELECT column list above and must change with it.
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
        final ArrayList<DbVideoRecording> _tmpRelation = _map.get(_tmpKey);
        // Rows whose project_id is not in this map are skipped.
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
          _tmpStatus = Converters.toRecordingStatus(_tmp);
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
          _tmpCreatedOn = Converters.toInstant(_tmp_1);
          _item_1 = new DbVideoRecording(_tmpId,_tmpWidth,_tmpHeight,_tmpLatency,_tmpStatus,_tmpFrameId,_tmpProjectId,_tmpCreatedOn);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  @Override
  public Object insertAll(final DbProject[] projects, bc.d_2<? super zb.m_2> continuation) {
    return hl.c(database, true, new Callable<zb.m_2>() {
      @Override
      public zb.m_2 call() {
        database.a();
        database.i();
        try {
          final m_2<DbProject> _adapter = insertionAdapter;
          final g_2 _stmt = _adapter.a();
          try {
            // One compiled statement is rebound and run per entity; an abort on any row throws and
            // the transaction is not committed, so no earlier rows are kept.
            for (DbProject _entity : projects) {
              _adapter.e(_stmt, _entity);
              _stmt.j0();
            }
          } finally {
            // The statement is always handed back to the adapter, including after a failed insert.
            _adapter.d(_stmt);
          }
          database.n();
          return zb.m_2.a;
        } finally {
          database.j();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final DbProject project, bc.d_2<? super zb.m_2> continuation) {
    return hl.c(database, true, new Callable<zb.m_2>() {
      @Override
      public zb.m_2 call() {
        database.a();
        database.i();
        try {
          // Deletes by id only; a missing row is not an error.
          deletionAdapter.f(project);
          database.n();
          return zb.m_2.a;
        } finally {
          database.j();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DbProject project, bc.d_2<? super zb.m_2> continuation) {
    return hl.c(database, true, new Callable<zb.m_2>() {
      @Override
      public zb.m_2 call() {
        database.a();
        database.i();
        try {
          updateAdapter.f(project);
          database.n();
          return zb.m_2.a;
        } finally {
          database.j();
        }
      }
    }, continuation);
  }
}
