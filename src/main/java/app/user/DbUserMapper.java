/*
 * Converts a stored DbUser into a User, turning null firstName, lastName and imageUrl into empty
 * strings and dropping currentUser and expireAt.
 */
package app.user;

public final class DbUserMapper {
    public User toUser(DbUser t) {
        return new User(
                t.id,
                t.email,
                t.displayName,
                t.firstName == null ? "" : t.firstName,
                t.lastName == null ? "" : t.lastName,
                t.imageUrl == null ? "" : t.imageUrl,
                t.userStatus);
    }
}
