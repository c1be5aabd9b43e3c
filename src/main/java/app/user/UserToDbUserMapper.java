/*
 * Prepares a User for storage by turning blank name and image strings into null and giving the row
 * a five-minute expiry.
 */
package app.user;

import java.time.Duration;
import java.time.Instant;

public final class UserToDbUserMapper {
    public DbUser toDbUser(User t) {
        // isBlank treats empty and whitespace-only strings alike, so "" or "  " is stored as null.
        String firstName = kotlin.text.StringsKt.isBlank(t.firstName) ? null : t.firstName;
        String lastName = kotlin.text.StringsKt.isBlank(t.lastName) ? null : t.lastName;
        String imageUrl = kotlin.text.StringsKt.isBlank(t.imageUrl) ? null : t.imageUrl;
        // Expires five minutes from now
        Instant expireAt = Instant.now().plus(Duration.ofMinutes(5L));
        // New rows are never marked as current; setCurrentUser in UserDaoImpl sets that flag.
        return new DbUser(
                t.id,
                t.email,
                t.displayName,
                firstName,
                lastName,
                imageUrl,
                t.userStatus,
                false,
                expireAt);
    }
}
