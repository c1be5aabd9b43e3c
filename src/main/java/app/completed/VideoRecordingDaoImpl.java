package app.completed;

import android.database.Cursor;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import app.db.Converters;
import k7.hl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoRecordingDaoImpl implements VideoRecordingDao {
	public final l2.w_2 __db;

	public final l2.m_2<DbVideoRecording> __insertionAdapterOfDbVideoRecording;

	public final l2.l_2<DbVideoRecording> __deletionAdapterOfDbVideoRecording;

	public final l2.l_2<DbVideoRecording> __updateAdapterOfDbVideoRecording;

	public VideoRecordingDaoImpl(l2.w_2 __db) {
		this.__db = __db;
		this.__insertionAdapterOfDbVideoRecording = new l2.m_2<DbVideoRecording>(__db) {
			@Override
			public String c() {
				// nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh row id; any
				// other id is inserted as given, and a clash aborts the insert.
				return "INSERT OR ABORT INTO `VideoRecording` (`id`,`width`,`height`,`latency`,`status`,`frame_id`,`project_id`,`created_on`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
			}

			@Override
			public void e(o2.g_2 statement, DbVideoRecording value) {
				com.rentatec.R(1, value.id);
				com.rentatec.R(2, value.width);
				com.rentatec.R(3, value.height);
				com.rentatec.R(4, value.latency);
				// Status is stored as its lower-case name under Locale.ROOT, so the stored text
				// does not change with the device language.
				statement.p(5, ProcessingStatus.nameOf(value.status).toLowerCase(Locale.ROOT));
				com.rentatec.R(6, value.frameId);
				// project_id is the only nullable column written here, so it is bound as NULL
				// instead of as a string.
				if (value.projectId == null) {
					statement.y(7);
				} else {
					statement.p(7, value.projectId);
				}
				// created_on is stored as the long produced by Converters.fromInstant, and the
				// readers below turn it back with Converters.toInstant.
				com.rentatec.R(8, Converters.fromInstant(value.createdOn));
			}
		};
		this.__deletionAdapterOfDbVideoRecording = new l2.l_2<DbVideoRecording>(__db) {
			@Override
			public String c() {
				// Rows are deleted by primary key only, so only the id of each entity matters.
				return "DELETE FROM `VideoRecording` WHERE `id` = ?";
			}

			@Override
			public void e(o2.g_2 statement, DbVideoRecording value) {
				com.rentatec.R(1, value.id);
			}
		};
		this.__updateAdapterOfDbVideoRecording = new l2.l_2<DbVideoRecording>(__db) {
			@Override
			public String c() {
				// Parameter 9 is the WHERE key. Because the id is also rewritten in SET with the
				// same value, the row keeps its id.
				return "UPDATE OR ABORT `VideoRecording` SET `id` = ?,`width` = ?,`height` = ?,`latency` = ?,`status` = ?,`frame_id` = ?,`project_id` = ?,`created_on` = ? WHERE `id` = ?";
			}

			@Override
			public void e(o2.g_2 statement, DbVideoRecording value) {
				com.rentatec.R(1, value.id);
				com.rentatec.R(2, value.width);
				com.rentatec.R(3, value.height);
				com.rentatec.R(4, value.latency);
				statement.p(5, ProcessingStatus.nameOf(value.status).toLowerCase(Locale.ROOT));
				com.rentatec.R(6, value.frameId);
				if (value.projectId == null) {
					statement.y(7);
				} else {
					statement.p(7, value.projectId);
				}
				com.rentatec.R(8, Converters.fromInstant(value.createdOn));
				com.rentatec.R(9, value.id);
			}
		};
	}

	@Override
	public Object insert(final DbVideoRecording dbVideoRecording,
			bc.d_2<? super Long> cont) {
		return hl.c(__db, true, new Callable<Long>() {
			@Override
			public Long call() throws Exception {
				__db.a();
				// Binding, executing and committing all happen inside one transaction, and the
				// finally block always ends it.
				__db.i();
				try {
					final o2.g_2 _stmt = __insertionAdapterOfDbVideoRecording.a();
					final long _result;
					try {
						__insertionAdapterOfDbVideoRecording.e(_stmt, dbVideoRecording);
						_result = _stmt.j0();
					} catch (Throwable _error) {
						// On failure the statement is released before the error is rethrown, so a
						// failed bind does not leave it locked.
						__insertionAdapterOfDbVideoRecording.d(_stmt);
						throw _error;
					}
					// On success only the adapter's shared statement has its in-use flag cleared;
					// statements created on the side are simply dropped.
					if (_stmt == __insertionAdapterOfDbVideoRecording.c) {
						__insertionAdapterOfDbVideoRecording.a.set(false);
					}
					// Marks the transaction successful. If this is skipped, the transaction ending
					// in the finally block rolls the insert back.
					__db.n();
					return _result;
				} finally {
					__db.j();
				}
			}
		}, cont);
	}

	@Override
	public wc.e_2<DbVideoRecording> findByProjectAndFrame(String projectId, int frameId) {
		// If several rows match the project and frame, only the first row the cursor returns is
		// used.
		final String _sql = "SELECT * FROM VideoRecording WHERE project_id = ? AND frame_id = ?";
		final l2.b0_2 _statement = l2.b0_2.h(_sql, 2);
		int _argIndex = 1;
		_statement.p(_argIndex, projectId);
		_argIndex = 2;
		com.rentatec.R(_argIndex, frameId);
		// The query is observed on the VideoRecording table, so the flow emits again whenever that
		// table changes.
		return hl.a(__db, false, new String[] {"VideoRecording"}, new Callable<DbVideoRecording>() {
			@Override
			public DbVideoRecording call() throws Exception {
				final Cursor _cursor = n2.c_2.c(__db, _statement, false, null);
				try {
					final int _cursorIndexOfId = n2.b_2.b(_cursor, "id");
					final int _cursorIndexOfWidth = n2.b_2.b(_cursor, "width");
					final int _cursorIndexOfHeight = n2.b_2.b(_cursor, "height");
					final int _cursorIndexOfLatency = n2.b_2.b(_cursor, "latency");
					final int _cursorIndexOfStatus = n2.b_2.b(_cursor, "status");
					final int _cursorIndexOfFrameId = n2.b_2.b(_cursor, "frame_id");
					final int _cursorIndexOfProjectId = n2.b_2.b(_cursor, "project_id");
					final int _cursorIndexOfCreatedOn = n2.b_2.b(_cursor, "created_on");
					final DbVideoRecording _result;
					if(_cursor.moveToFirst()) {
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
						// A NULL status is passed on as null, and Converters decides which status
						// that maps to.
						if (_cursor.isNull(_cursorIndexOfStatus)) {
							_tmp = null;
						} else {
							_tmp = _cursor.getString(_cursorIndexOfStatus);
						}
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
						_tmpCreatedOn = Converters.toInstant(_tmp_1);
						_result = new DbVideoRecording(_tmpId,_tmpWidth,_tmpHeight,_tmpLatency,_tmpStatus,_tmpFrameId,_tmpProjectId,_tmpCreatedOn);
					} else {
						// If there is no matching row the flow emits null, so collectors must
						// handle a missing recording.
						_result = null;
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			@Override
			public void finalize() {
				// The bound query is released only when this callable is finalized, so it can be
				// re-run on every table change until then.
				_statement.j();
			}
		});
	}

	@Override
	public Object update(final DbVideoRecording dbVideoRecording,
			bc.d_2<? super zb.m_2> cont) {
		return hl.c(__db, true, new Callable<zb.m_2>() {
			@Override
			public zb.m_2 call() throws Exception {
				__db.a();
				__db.i();
				try {
					__updateAdapterOfDbVideoRecording.f(dbVideoRecording);
					__db.n();
					return zb.m_2.a;
				} finally {
					__db.j();
				}
			}
		}, cont);
	}

	@Override
	public wc.e_2<List<DbVideoRecording>> findByProject(String projectId) {
		final String _sql = "SELECT * FROM VideoRecording WHERE project_id = ?";
		final l2.b0_2 _statement = l2.b0_2.h(_sql, 1);
		int _argIndex = 1;
		_statement.p(_argIndex, projectId);
		return hl.a(__db, false, new String[] {"VideoRecording"}, new Callable<List<DbVideoRecording>>() {
			@Override
			public List<DbVideoRecording> call() throws Exception {
				final Cursor _cursor = n2.c_2.c(__db, _statement, false, null);
				try {
					final int _cursorIndexOfId = n2.b_2.b(_cursor, "id");
					final int _cursorIndexOfWidth = n2.b_2.b(_cursor, "width");
					final int _cursorIndexOfHeight = n2.b_2.b(_cursor, "height");
					final int _cursorIndexOfLatency = n2.b_2.b(_cursor, "latency");
					final int _cursorIndexOfStatus = n2.b_2.b(_cursor, "status");
					final int _cursorIndexOfFrameId = n2.b_2.b(_cursor, "frame_id");
					final int _cursorIndexOfProjectId = n2.b_2.b(_cursor, "project_id");
					final int _cursorIndexOfCreatedOn = n2.b_2.b(_cursor, "created_on");
					// The list is sized to the row count, and an empty result gives an empty list,
					// never null.
					final List<DbVideoRecording> _result = new ArrayList<DbVideoRecording>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final DbVideoRecording _item;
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
						_tmpCreatedOn = Converters.toInstant(_tmp_1);
						_item = new DbVideoRecording(_tmpId,_tmpWidth,_tmpHeight,_tmpLatency,_tmpStatus,_tmpFrameId,_tmpProjectId,_tmpCreatedOn);
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			@Override
			public void finalize() {
				_statement.j();
			}
		});
	}

	@Override
	public Object deleteAll(final List<DbVideoRecording> dbVideoRecordings,
			bc.d_2<? super zb.m_2> cont) {
		return hl.c(__db, true, new Callable<zb.m_2>() {
			@Override
			public zb.m_2 call() throws Exception {
				__db.a();
				__db.i();
				try {
					final o2.g_2 _stmt = __deletionAdapterOfDbVideoRecording.a();
					try {
						// Every entity is deleted inside the same transaction, so either all
						// deletes commit or none do; an empty list just commits nothing.
						for (DbVideoRecording _entity : dbVideoRecordings) {
							__deletionAdapterOfDbVideoRecording.e(_stmt, _entity);
							_stmt.s();
						}
					} finally {
						// The statement is released even when a delete fails, and the transaction
						// then rolls back because it was never marked successful.
						__deletionAdapterOfDbVideoRecording.d(_stmt);
					}
					__db.n();
					return zb.m_2.a;
				} finally {
					__db.j();
				}
			}
		}, cont);
	}
}
