/*
 * Implements the recording DAO on a Room database with hand-bound SQL. Writes run as suspend calls
 * through CoroutinesRoom.execute; each one sits in its own transaction off the main thread and
 * uses one of three prebuilt statement adapters. Reads return flows from CoroutinesRoom.createFlow
 * that rerun their query whenever the VideoRecording table is invalidated. Each row is mapped to a
 * DbVideoRecording through the Converters status and time conversions. Insert and update bind the
 * same eight columns in the same order, so a column change must be made in both.
 */
package app.completed;

import android.database.Cursor;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import app.database.Converters;
import androidx.room.CoroutinesRoom;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoRecordingDaoImpl implements VideoRecordingDao {
	// The database that all statements and transactions run against; the three adapters are built
	// on it in the constructor.
	public final androidx.room.RoomDatabase __db;

	// Insert adapter; its statement is compiled once from createQuery and reused for each insert.
	public final androidx.room.EntityInsertionAdapter<DbVideoRecording> __insertionAdapterOfDbVideoRecording;

	public final androidx.room.EntityDeletionOrUpdateAdapter<DbVideoRecording> __deletionAdapterOfDbVideoRecording;

	public final androidx.room.EntityDeletionOrUpdateAdapter<DbVideoRecording> __updateAdapterOfDbVideoRecording;

	public VideoRecordingDaoImpl(androidx.room.RoomDatabase __db) {
		this.__db = __db;
		this.__insertionAdapterOfDbVideoRecording = new androidx.room.EntityInsertionAdapter<DbVideoRecording>(__db) {
			@Override
			public String createQuery() {
				// nullif(?, 0) turns an id of 0 into NULL, so a recording with id 0 is written
				// without that value, while id 7 is written as 7. OR ABORT makes a conflicting row
				// fail the statement with an error.
				return "INSERT OR ABORT INTO `VideoRecording` (`id`,`width`,`height`,`latency`,`status`,`frame_id`,`project_id`,`created_on`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, DbVideoRecording value) {
				statement.bindLong(1, value.id);
				statement.bindLong(2, value.width);
				statement.bindLong(3, value.height);
				statement.bindLong(4, value.latency);
				// Status is stored as text, the describe label lowercased with Locale.ROOT, so the
				// stored value does not change with the device language.
				statement.bindString(5, RecordingStatus.describe(value.status).toLowerCase(Locale.ROOT));
				statement.bindLong(6, value.frameId);
				// A null project id is written as SQL NULL instead of being passed to bindString.
				if (value.projectId == null) {
					statement.bindNull(7);
				} else {
					statement.bindString(7, value.projectId);
				}
				// createdOn is stored as a long from Converters.fromInstant; the reads turn it
				// back with toInstant.
				statement.bindLong(8, Converters.fromInstant(value.createdOn));
			}
		};
		this.__deletionAdapterOfDbVideoRecording = new androidx.room.EntityDeletionOrUpdateAdapter<DbVideoRecording>(__db) {
			@Override
			public String createQuery() {
				// Deletes match on id alone; the entity's other fields are not checked.
				return "DELETE FROM `VideoRecording` WHERE `id` = ?";
			}

			@Override
			public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, DbVideoRecording value) {
				statement.bindLong(1, value.id);
			}
		};
		this.__updateAdapterOfDbVideoRecording = new androidx.room.EntityDeletionOrUpdateAdapter<DbVideoRecording>(__db) {
			@Override
			public String createQuery() {
				// Every column, id included, is rewritten on the row whose id matches; id is bound
				// twice, once as the new value and once in the WHERE clause.
				return "UPDATE OR ABORT `VideoRecording` SET `id` = ?,`width` = ?,`height` = ?,`latency` = ?,`status` = ?,`frame_id` = ?,`project_id` = ?,`created_on` = ? WHERE `id` = ?";
			}

			@Override
			public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, DbVideoRecording value) {
				statement.bindLong(1, value.id);
				statement.bindLong(2, value.width);
				statement.bindLong(3, value.height);
				statement.bindLong(4, value.latency);
				statement.bindString(5, RecordingStatus.describe(value.status).toLowerCase(Locale.ROOT));
				statement.bindLong(6, value.frameId);
				if (value.projectId == null) {
					statement.bindNull(7);
				} else {
					statement.bindString(7, value.projectId);
				}
				statement.bindLong(8, Converters.fromInstant(value.createdOn));
				// The ninth parameter is the WHERE id, the same value as the first, so an update
				// never moves a row to another id.
				statement.bindLong(9, value.id);
			}
		};
	}

	@Override
	public Object insert(final DbVideoRecording dbVideoRecording,
			kotlin.coroutines.Continuation<? super Long> cont) {
		// Passing true runs the callable on Room's transaction executor instead of its query
		// executor.
		return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
			@Override
			public Long call() throws Exception {
				// Fails at once if this callable ever runs on the main thread.
				__db.assertNotMainThread();
				__db.beginTransaction();
				try {
						// On failure the statement is released before the error is rethrown, so a
						// failed bind does not leave it locked.
					// On success only the adapter's shared statement has its in-use flag cleared;
					// statements created on the side are simply dropped.
					final long _result = __insertionAdapterOfDbVideoRecording.insertAndReturnId(dbVideoRecording);
					// Marking success before endTransaction is what commits the insert; if
					// insertAndReturnId throws, this line is skipped and the finally block rolls
					// the insert back.
					__db.setTransactionSuccessful();
					// The result is the new row id reported by SQLite.
					return _result;
				} finally {
					__db.endTransaction();
				}
			}
		}, cont);
	}

	@Override
	public kotlinx.coroutines.flow.Flow<DbVideoRecording> findByProjectAndFrame(String projectId, int frameId) {
		// One query object is built and bound here, once per call, and every rerun of the flow's
		// query reuses it.
		final String _sql = "SELECT * FROM VideoRecording WHERE project_id = ? AND frame_id = ?";
		final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
		int _argIndex = 1;
		_statement.bindString(_argIndex, projectId);
		_argIndex = 2;
		_statement.bindLong(_argIndex, frameId);
		// The false flag runs the query outside a transaction; the table list makes the flow rerun
		// the query whenever VideoRecording changes.
		return CoroutinesRoom.createFlow(__db, false, new String[] {"VideoRecording"}, new Callable<DbVideoRecording>() {
			@Override
			public DbVideoRecording call() throws Exception {
				final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
				try {
					// Column indexes are looked up by name on each run, and a missing column
					// throws IllegalArgumentException instead of filling a wrong field.
					final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					final int _cursorIndexOfWidth = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "width");
					final int _cursorIndexOfHeight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "height");
					final int _cursorIndexOfLatency = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "latency");
					final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
					final int _cursorIndexOfFrameId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "frame_id");
					final int _cursorIndexOfProjectId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
					final int _cursorIndexOfCreatedOn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created_on");
					final DbVideoRecording _result;
					// Only the first row is read: if several recordings share a project and frame
					// the rest are ignored, and no match emits null.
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
						// A NULL status reaches the converter as null instead of being read as
						// text.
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
						// The arguments follow column order: id, width, height, latency, status,
						// frame id, project id, created on.
						_result = new DbVideoRecording(_tmpId,_tmpWidth,_tmpHeight,_tmpLatency,_tmpStatus,_tmpFrameId,_tmpProjectId,_tmpCreatedOn);
					} else {
						_result = null;
					}
					return _result;
				} finally {
					// Closed in finally, so the cursor is released even when a conversion throws.
					_cursor.close();
				}
			}

			@Override
			public void finalize() {
				// The bound query object goes back to Room's pool only when this callable is
				// finalized, not after each run, because every rerun needs it.
				_statement.release();
			}
		});
	}

	@Override
	public Object update(final DbVideoRecording dbVideoRecording,
			kotlin.coroutines.Continuation<? super kotlin.Unit> cont) {
		return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
			@Override
			public kotlin.Unit call() throws Exception {
				__db.assertNotMainThread();
				__db.beginTransaction();
				try {
					// handle reports how many rows changed, but that count is dropped; a recording
					// whose id matches no row updates nothing, without error.
					__updateAdapterOfDbVideoRecording.handle(dbVideoRecording);
					__db.setTransactionSuccessful();
					return kotlin.Unit.INSTANCE;
				} finally {
					__db.endTransaction();
				}
			}
		}, cont);
	}

	@Override
	public kotlinx.coroutines.flow.Flow<List<DbVideoRecording>> findByProject(String projectId) {
		final String _sql = "SELECT * FROM VideoRecording WHERE project_id = ?";
		// Same statement lifetime as findByProjectAndFrame: bound once, reused on every rerun,
		// released on finalize.
		final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindString(_argIndex, projectId);
		return CoroutinesRoom.createFlow(__db, false, new String[] {"VideoRecording"}, new Callable<List<DbVideoRecording>>() {
			@Override
			public List<DbVideoRecording> call() throws Exception {
				final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
				try {
					final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					final int _cursorIndexOfWidth = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "width");
					final int _cursorIndexOfHeight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "height");
					final int _cursorIndexOfLatency = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "latency");
					final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
					final int _cursorIndexOfFrameId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "frame_id");
					final int _cursorIndexOfProjectId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
					final int _cursorIndexOfCreatedOn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created_on");
					// Presized to the row count; a project with no recordings emits an empty list,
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
				_statement.release();
			}
		});
	}

	@Override
	public Object deleteAll(final List<DbVideoRecording> dbVideoRecordings,
			kotlin.coroutines.Continuation<? super kotlin.Unit> cont) {
		return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
			@Override
			public kotlin.Unit call() throws Exception {
				__db.assertNotMainThread();
				__db.beginTransaction();
				try {
						// Every entity is deleted inside the same transaction, so either all
						// deletes commit or none do; an empty list just commits nothing.
						// The statement is released even when a delete fails, and the transaction
						// then rolls back because it was never marked successful.
					__deletionAdapterOfDbVideoRecording.handleMultiple(dbVideoRecordings);
					__db.setTransactionSuccessful();
					return kotlin.Unit.INSTANCE;
				} finally {
					__db.endTransaction();
				}
			}
		}, cont);
	}
}
