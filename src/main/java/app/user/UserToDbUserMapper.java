package app.user;

import java.time.Duration;
import java.time.Instant;

public final class UserToDbUserMapper {
    public DbUser toDbUser(User t) {
        String firstName = rc.h_2.i(t.firstName) ? null : t.firstName;
        String lastName = rc.h_2.i(t.lastName) ? null : t.lastName;
        String imageUrl = rc.h_2.i(t.imageUrl) ? null : t.imageUrl;
        // Expires five minutes from now
        Instant expireAt = Instant.now().plus(Duration.ofMinutes(5L));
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
