package app.user;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.time.Instant;
import java.util.concurrent.Callable;

import k7.hl;
import k7.i1_2;

import l2.b0_2;
import l2.e0_2;
import l2.w_2;
import l2.z_2;

public final class UserDaoImpl implements UserDao {
    public final w_2 __db;
    public final l2.m_2<DbUser> insertAdapter;
    public final l2.l_2<DbUser> updateAdapter;
    public final e0_2 clearCurrentUserStatement;

    public UserDaoImpl(w_2 database) {
        __db = database;
        insertAdapter = new l2.m_2(database) {
            @Override
            public void e(o2.g_2 stmt, Object o) {
                DbUser user = (DbUser) o;
                stmt.R(1, user.id);
                String email = user.email;
                if (email == null) {
                    stmt.y(2);
                } else {
                    stmt.p(2, email);
                }
                String displayName = user.displayName;
                if (displayName == null) {
                    stmt.y(3);
                } else {
                    stmt.p(3, displayName);
                }
                String firstName = user.firstName;
                if (firstName == null) {
                    stmt.y(4);
                } else {
                    stmt.p(4, firstName);
                }
                String lastName = user.lastName;
                if (lastName == null) {
                    stmt.y(5);
                } else {
                    stmt.p(5, lastName);
                }
                String imageUrl = user.imageUrl;
                if (imageUrl == null) {
                    stmt.y(6);
                } else {
                    stmt.p(6, imageUrl);
                }
                String userStatus = user.userStatus;
                if (userStatus == null) {
                    stmt.y(7);
                } else {
                    stmt.p(7, userStatus);
                }
                stmt.R(8, (long) (user.currentUser ? 1 : 0));
                stmt.R(9, i1_2.e(user.expireAt));
            }

            @Override
            public String c() {
                return "INSERT OR ABORT INTO `User` (`id`,`email`,`display_name`,`first_name`,`last_name`,`image_url`,`user_status`,`current_user`,`expire_at`) VALUES (?,?,?,?,?,?,?,?,?)";
            }
        };
        updateAdapter = new l2.l_2(database) {
            @Override
            public void e(o2.g_2 stmt, Object o) {
                DbUser user = (DbUser) o;
                stmt.R(1, user.id);
                String email = user.email;
                if (email == null) {
                    stmt.y(2);
                } else {
                    stmt.p(2, email);
                }
                String displayName = user.displayName;
                if (displayName == null) {
                    stmt.y(3);
                } else {
                    stmt.p(3, displayName);
                }
                String firstName = user.firstName;
                if (firstName == null) {
                    stmt.y(4);
                } else {
                    stmt.p(4, firstName);
                }
                String lastName = user.lastName;
                if (lastName == null) {
                    stmt.y(5);
                } else {
                    stmt.p(5, lastName);
                }
                String imageUrl = user.imageUrl;
                if (imageUrl == null) {
                    stmt.y(6);
                } else {
                    stmt.p(6, imageUrl);
                }
                String userStatus = user.userStatus;
                if (userStatus == null) {
                    stmt.y(7);
                } else {
                    stmt.p(7, userStatus);
                }
                stmt.R(8, (long) (user.currentUser ? 1 : 0));
                stmt.R(9, i1_2.e(user.expireAt));
                stmt.R(10, user.id);
            }

            @Override
            public String c() {
                return "UPDATE OR ABORT `User` SET `id` = ?,`email` = ?,`display_name` = ?,`first_name` = ?,`last_name` = ?,`image_url` = ?,`user_status` = ?,`current_user` = ?,`expire_at` = ? WHERE `id` = ?";
            }
        };
        clearCurrentUserStatement = new e0_2(database) {
            @Override
            public String c() {
                return "\n        UPDATE User \n           SET current_user = (CASE WHEN id = ? THEN 1 ELSE 0 END) -- No IIF :( \n         WHERE 1 = 1\n    ";
            }
        };
    }

    @Override
    public Object insertUser(final DbUser user, bc.d_2<? super zb.m_2> continuation) {
        return hl.c(__db, true, new Callable() {
            @Override
            public Object call() {
                w_2 db = UserDaoImpl.this.__db;
                db.a();
                db.i();
                try {
                    UserDaoImpl.this.insertAdapter.f(user);
                    UserDaoImpl.this.__db.n();
                    return zb.m_2.a;
                } finally {
                    UserDaoImpl.this.__db.j();
                }
            }
        }, continuation);
    }

    @Override
    public void updateUser(DbUser user) {
        __db.b();
        w_2 db = __db;
        db.a();
        db.i();
        try {
            updateAdapter.f(user);
            __db.n();
        } finally {
            __db.j();
        }
    }

    @Override
    public Object replaceUser(DbUser user, bc.d_2<? super zb.m_2> continuation) {
        return z_2.b(__db, new UserTransaction(this, user), continuation);
    }

    @Override
    public Object getCurrentUser(bc.d_2<? super DbUser> continuation) {
        final b0_2 query = b0_2.h("SELECT `User`.`id` AS `id`, `User`.`email` AS `email`, `User`.`display_name` AS `display_name`, `User`.`first_name` AS `first_name`, `User`.`last_name` AS `last_name`, `User`.`image_url` AS `image_url`, `User`.`user_status` AS `user_status`, `User`.`current_user` AS `current_user`, `User`.`expire_at` AS `expire_at` FROM User WHERE current_user = 1",
                0);
        CancellationSignal signal = new CancellationSignal();
        return hl.b(__db, false, signal, new Callable() {
            @Override
            public Object call() {
                DbUser result = null;
                Cursor cursor = n2.c_2.c(UserDaoImpl.this.__db, query, false, null);
                try {
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(0);
                        String email = cursor.isNull(1) ? null : cursor.getString(1);
                        String displayName = cursor.isNull(2) ? null : cursor.getString(2);
                        String firstName = cursor.isNull(3) ? null : cursor.getString(3);
                        String lastName = cursor.isNull(4) ? null : cursor.getString(4);
                        String imageUrl = cursor.isNull(5) ? null : cursor.getString(5);
                        String userStatus = cursor.isNull(6) ? null : cursor.getString(6);
                        boolean currentUser = cursor.getInt(7) != 0;
                        Instant expireAt = i1_2.g(cursor.getLong(8));
                        result = new DbUser(id, email, displayName, firstName, lastName, imageUrl, userStatus,
                                currentUser, expireAt);
                    }
                } finally {
                    cursor.close();
                    query.j();
                }
                return result;
            }
        }, continuation);
    }

    public Object findById(int id, bc.d_2<? super DbUser> continuation) {
        final b0_2 query = b0_2.h("SELECT * FROM User WHERE id = ?", 1);
        query.R(1, id);
        CancellationSignal signal = new CancellationSignal();
        return hl.b(__db, false, signal, new Callable() {
            @Override
            public Object call() {
                DbUser result = null;
                Cursor cursor = n2.c_2.c(UserDaoImpl.this.__db, query, false, null);
                try {
                    int columnIndexOfId = n2.b_2.b(cursor, "id");
                    int columnIndexOfEmail = n2.b_2.b(cursor, "email");
                    int columnIndexOfDisplayName = n2.b_2.b(cursor, "display_name");
                    int columnIndexOfFirstName = n2.b_2.b(cursor, "first_name");
                    int columnIndexOfLastName = n2.b_2.b(cursor, "last_name");
                    int columnIndexOfImageUrl = n2.b_2.b(cursor, "image_url");
                    int columnIndexOfUserStatus = n2.b_2.b(cursor, "user_status");
                    int columnIndexOfCurrentUser = n2.b_2.b(cursor, "current_user");
                    int columnIndexOfExpireAt = n2.b_2.b(cursor, "expire_at");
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
                        Instant expireAt = i1_2.g(cursor.getLong(columnIndexOfExpireAt));
                        result = new DbUser(userId, email, displayName, firstName, lastName, imageUrl, userStatus,
                                currentUser, expireAt);
                    }
                } finally {
                    cursor.close();
                    query.j();
                }
                return result;
            }
        }, continuation);
    }

    @Override
    public Object setCurrentUser(final int id, bc.d_2<? super zb.m_2> continuation) {
        return hl.c(__db, true, new Callable() {
            @Override
            public Object call() {
                o2.g_2 stmt = UserDaoImpl.this.clearCurrentUserStatement.a();
                stmt.R(1, id);
                w_2 db = UserDaoImpl.this.__db;
                db.a();
                db.i();
                try {
                    stmt.s();
                    UserDaoImpl.this.__db.n();
                    return zb.m_2.a;
                } finally {
                    UserDaoImpl.this.__db.j();
                    // Hand the shared statement back
                    e0_2 statement = UserDaoImpl.this.clearCurrentUserStatement;
                    if (stmt == statement.c) {
                        statement.a.set(false);
                    }
                }
            }
        }, continuation);
    }
}
