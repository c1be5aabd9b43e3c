/*
 * Room-backed data access for the User table. Writes run in transactions through CoroutinesRoom or
 * withTransaction, and reads map cursor rows into DbUser. The current user is the row whose
 * current_user column is 1; setCurrentUser maintains this by rewriting that flag on every row. The
 * insert adapter, the update adapter and a shared statement are built once in the constructor and
 * reused; the shared statement must be acquired and released around each use.
 */
package app.user;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;

import java.time.Instant;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import app.database.Converters;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;

public final class UserDaoImpl implements UserDao {
    public final RoomDatabase __db;
    /**
     * Binds a DbUser to nine placeholders for INSERT OR ABORT, so inserting an id that already
     * exists fails instead of replacing the row.
     */
    public final androidx.room.EntityInsertionAdapter<DbUser> insertAdapter;
    /**
     * Binds ten placeholders: the nine columns, then the id again for the WHERE clause.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter<DbUser> updateAdapter;
    /**
     * Reusable UPDATE that sets current_user to 1 on the bound id and to 0 on every other row.
     */
    public final SharedSQLiteStatement clearCurrentUserStatement;

    public UserDaoImpl(RoomDatabase database) {
        __db = database;
        // Each anonymous subclass supplies the SQL and the binding, and Room rebinds the compiled
        // statement for each entity.
        insertAdapter = new androidx.room.EntityInsertionAdapter(database) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Object o) {
                DbUser user = (DbUser) o;
                // Placeholder indexes follow the column list in createQuery, from 1 for id to 9
                // for expire_at. Null strings are bound as SQL NULL.
                stmt.bindLong(1, user.id);
                String email = user.email;
                if (email == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, email);
                }
                String displayName = user.displayName;
                if (displayName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, displayName);
                }
                String firstName = user.firstName;
                if (firstName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, firstName);
                }
                String lastName = user.lastName;
                if (lastName == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, lastName);
                }
                String imageUrl = user.imageUrl;
                if (imageUrl == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, imageUrl);
                }
                String userStatus = user.userStatus;
                if (userStatus == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, userStatus);
                }
                // Booleans are stored as 1 or 0.
                stmt.bindLong(8, user.currentUser ? 1 : 0);
                // expire_at is stored as the long returned by Converters.fromInstant, and the
                // readers below convert it back with Converters.toInstant.
                stmt.bindLong(9, Converters.fromInstant(user.expireAt));
            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `User` (`id`,`email`,`display_name`,`first_name`,`last_name`,`image_url`,`user_status`,`current_user`,`expire_at`) VALUES (?,?,?,?,?,?,?,?,?)";
            }
        };
        updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Object o) {
                DbUser user = (DbUser) o;
                stmt.bindLong(1, user.id);
                String email = user.email;
                if (email == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, email);
                }
                String displayName = user.displayName;
                if (displayName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, displayName);
                }
                String firstName = user.firstName;
                if (firstName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, firstName);
                }
                String lastName = user.lastName;
                if (lastName == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, lastName);
                }
                String imageUrl = user.imageUrl;
                if (imageUrl == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, imageUrl);
                }
                String userStatus = user.userStatus;
                if (userStatus == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, userStatus);
                }
                stmt.bindLong(8, user.currentUser ? 1 : 0);
                stmt.bindLong(9, Converters.fromInstant(user.expireAt));
                // Index 10 fills WHERE id = ?, so the row is located by the same id it is updated
                // with.
                stmt.bindLong(10, user.id);
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `User` SET `id` = ?,`email` = ?,`display_name` = ?,`first_name` = ?,`last_name` = ?,`image_url` = ?,`user_status` = ?,`current_user` = ?,`expire_at` = ? WHERE `id` = ?";
            }
        };
        clearCurrentUserStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // WHERE 1 = 1 makes the statement touch every row. With id 5 bound, row 5 gets 1
                // and every other row gets 0, so at most one row is current afterwards. An id with
                // no row leaves all rows at 0.
                return "\n        UPDATE User \n           SET current_user = (CASE WHEN id = ? THEN 1 ELSE 0 END) -- No IIF :( \n         WHERE 1 = 1\n    ";
            }
        };
    }

    /**
     * Runs the insert on Room's background executor inside a transaction; a duplicate id aborts
     * it, and the error propagates to the caller.
     */
    @Override
    public Object insertUser(final DbUser user, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable() {
            @Override
            public Object call() {
                RoomDatabase db = UserDaoImpl.this.__db;
                // Room throws IllegalStateException if this runs on the main thread.
                db.assertNotMainThread();
                db.beginTransaction();
                try {
                    UserDaoImpl.this.insertAdapter.insert(user);
                    // setTransactionSuccessful before endTransaction is what commits the insert;
                    // if insert throws, endTransaction in finally rolls it back.
                    UserDaoImpl.this.__db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    UserDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Blocking update that is asserted to run off the main thread and outside a suspending
     * transaction. An id with no row changes nothing and raises no error.
     */
    @Override
    public void updateUser(DbUser user) {
        __db.assertNotSuspendingTransaction();
        RoomDatabase db = __db;
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            updateAdapter.handle(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Object insertOrUpdate(DbUser user, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // Runs UserDao's default insertOrUpdate through UserTransaction inside one Room
        // transaction, so everything it does commits or rolls back together.
        return RoomDatabaseKt.withTransaction(__db, new UserTransaction(this, user), continuation);
    }

    @Override
    public Object getCurrentUser(kotlin.coroutines.Continuation<? super DbUser> continuation) {
        // The explicit column list fixes the result order, which lets the cursor be read by
        // position, 0 to 8, below.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `User`.`id` AS `id`, `User`.`email` AS `email`, `User`.`display_name` AS `display_name`, `User`.`first_name` AS `first_name`, `User`.`last_name` AS `last_name`, `User`.`image_url` AS `image_url`, `User`.`user_status` AS `user_status`, `User`.`current_user` AS `current_user`, `User`.`expire_at` AS `expire_at` FROM User WHERE current_user = 1",
                0);
        CancellationSignal signal = new CancellationSignal();
        // false means the read runs without a transaction; the CancellationSignal lets Room cancel
        // the query if the coroutine is cancelled.
        return CoroutinesRoom.execute(__db, false, signal, new Callable() {
            @Override
            public Object call() {
                DbUser result = null;
                Cursor cursor = androidx.room.util.DBUtil.query(UserDaoImpl.this.__db, query, false, null);
                try {
                    // Only the first matching row is read; when no row is current, the result
                    // stays null.
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(0);
                        String email = cursor.isNull(1) ? null : cursor.getString(1);
                        String displayName = cursor.isNull(2) ? null : cursor.getString(2);
                        String firstName = cursor.isNull(3) ? null : cursor.getString(3);
                        String lastName = cursor.isNull(4) ? null : cursor.getString(4);
                        String imageUrl = cursor.isNull(5) ? null : cursor.getString(5);
                        String userStatus = cursor.isNull(6) ? null : cursor.getString(6);
                        // Any nonzero stored flag reads as true.
                        boolean currentUser = cursor.getInt(7) != 0;
                        Instant expireAt = Converters.toInstant(cursor.getLong(8));
                        result = new DbUser(id, email, displayName, firstName, lastName, imageUrl, userStatus,
                                currentUser, expireAt);
                    }
                } finally {
                    // The cursor and the pooled query are freed even if reading throws.
                    cursor.close();
                    query.release();
                }
                return result;
            }
        }, continuation);
    }

    public Object findById(int id, kotlin.coroutines.Continuation<? super DbUser> continuation) {
        // SELECT * gives no guaranteed column order, so indexes are looked up by name; a missing
        // column throws IllegalArgumentException.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM User WHERE id = ?", 1);
        query.bindLong(1, id);
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, signal, new Callable() {
            @Override
            public Object call() {
                DbUser result = null;
                Cursor cursor = androidx.room.util.DBUtil.query(UserDaoImpl.this.__db, query, false, null);
                try {
                    int columnIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOfEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "email");
                    int columnIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "display_name");
                    int columnIndexOfFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "first_name");
                    int columnIndexOfLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "last_name");
                    int columnIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
                    int columnIndexOfUserStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "user_status");
                    int columnIndexOfCurrentUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "current_user");
                    int columnIndexOfExpireAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "expire_at");
                    // Returns null when no row has this id.
                    if (cursor.moveToFirst()) {
                        int userId = cursor.getInt(columnIndexOfId);
                        String email = cursor.isNull(columnIndexOfEmail) ? null : cursor.getString(columnIndexOfEmail);
                        String displayName = cursor.isNull(columnIndexOfDisplayName) ? null
                                : cursor.getString(columnIndexOfDisplayName);
                        String firstName = cursor.isNull(columnIndexOfFirstName) ? null
                                : cursor.getString(columnIndexOfFirstName);
                        String lastName = cursor.isNull(columnIndexOfLastName) ? null
                                : cursor.getString(columnIndexOfLastName);
                        String imageUrl = cursor.isNull(columnIndexOfImageUrl) ? null
                                : cursor.getString(columnIndexOfImageUrl);
                        String userStatus = cursor.isNull(columnIndexOfUserStatus) ? null
                                : cursor.getString(columnIndexOfUserStatus);
                        boolean currentUser = cursor.getInt(columnIndexOfCurrentUser) != 0;
                        Instant expireAt = Converters.toInstant(cursor.getLong(columnIndexOfExpireAt));
                        result = new DbUser(userId, email, displayName, firstName, lastName, imageUrl, userStatus,
                                currentUser, expireAt);
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return result;
            }
        }, continuation);
    }

    /**
     * Switches the current user by running clearCurrentUserStatement with the given id inside a
     * transaction; see that statement for what happens when the id is absent.
     */
    @Override
    public Object setCurrentUser(final int id, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable() {
            @Override
            public Object call() {
                // acquire returns the shared compiled statement, or a fresh one if it is already
                // in use, so it must be released in the finally block below.
                androidx.sqlite.db.SupportSQLiteStatement stmt = UserDaoImpl.this.clearCurrentUserStatement.acquire();
                stmt.bindLong(1, id);
                RoomDatabase db = UserDaoImpl.this.__db;
                db.assertNotMainThread();
                db.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    UserDaoImpl.this.__db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    UserDaoImpl.this.__db.endTransaction();
                    // Hand the shared statement back
                    SharedSQLiteStatement statement = UserDaoImpl.this.clearCurrentUserStatement;
                    statement.release(stmt);
                }
            }
        }, continuation);
    }

    /**
     * Overwrites the row with user.id through the writable database directly, without a Room
     * transaction. Values go through ContentValues, so null fields are stored as NULL. A missing
     * row is not created, because the update simply matches nothing.
     */
    @Override
    public Object replaceUser(final DbUser user, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable() {
            @Override
            public Object call() {
                ContentValues values = new ContentValues();
                values.put("id", user.id);
                values.put("email", user.email);
                values.put("display_name", user.displayName);
                values.put("first_name", user.firstName);
                values.put("last_name", user.lastName);
                values.put("image_url", user.imageUrl);
                values.put("user_status", user.userStatus);
                values.put("current_user", user.currentUser ? 1 : 0);
                values.put("expire_at", Converters.fromInstant(user.expireAt));
                // UPDATE OR IGNORE: a row whose new values break a constraint keeps its old ones.
                __db.getOpenHelper().getWritableDatabase().update("User", SQLiteDatabase.CONFLICT_IGNORE, values, "id = ?", new Object[]{user.id});
                return kotlin.Unit.INSTANCE;
            }
        }, continuation);
    }

    /**
     * Deletes the row with this id directly on the writable database; an unknown id deletes
     * nothing and is not reported.
     */
    @Override
    public Object deleteUserById(final int id, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable() {
            @Override
            public Object call() {
                __db.getOpenHelper().getWritableDatabase().delete("User", "id = ?", new Object[]{id});
                return kotlin.Unit.INSTANCE;
            }
        }, continuation);
    }
}
