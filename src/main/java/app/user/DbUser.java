/*
 * Immutable row of the local User table, holding profile fields, whether the row is the current
 * user and when the cached copy expires. equals, hashCode and toString all cover the nine fields,
 * so two rows that differ only in expireAt or currentUser are unequal.
 */
package app.user;

import app.common.StringConcat;

import java.time.Instant;
import java.util.Objects;

public final class DbUser {
    public final int id;
    public final String email;
    public final String displayName;
    public final String firstName;
    public final String lastName;
    public final String imageUrl;
    public final String userStatus;
    public final boolean currentUser;
    /**
     * Moment after which the cached row counts as stale; UserToDbUserMapper sets it five minutes
     * after mapping.
     */
    public final Instant expireAt;

    public DbUser(int id, String email, String displayName, String firstName, String lastName, String imageUrl,
            String userStatus, boolean currentUser, Instant expireAt) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.imageUrl = imageUrl;
        this.userStatus = userStatus;
        this.currentUser = currentUser;
        this.expireAt = expireAt;
    }

    public Instant getExpireAt() {
        return expireAt;
    }

    /**
     * Fields are compared in declaration order with Objects.equals, so two null strings count as
     * equal, and the first mismatch returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DbUser)) {
            return false;
        }
        DbUser other = (DbUser) o;
        if (id != other.id) {
            return false;
        }
        if (!Objects.equals(email, other.email)) {
            return false;
        }
        if (!Objects.equals(displayName, other.displayName)) {
            return false;
        }
        if (!Objects.equals(firstName, other.firstName)) {
            return false;
        }
        if (!Objects.equals(lastName, other.lastName)) {
            return false;
        }
        if (!Objects.equals(imageUrl, other.imageUrl)) {
            return false;
        }
        if (!Objects.equals(userStatus, other.userStatus)) {
            return false;
        }
        if (currentUser != other.currentUser) {
            return false;
        }
        if (!Objects.equals(expireAt, other.expireAt)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in declaration order, adding each hash and then multiplying by 31. Example:
     * id 1 gives 31, then email's hash is added and the sum is multiplied by 31. firstName,
     * lastName and imageUrl add 0 when null. email, displayName, userStatus and expireAt are
     * dereferenced directly, so they must be non-null here.
     */
    @Override
    public int hashCode() {
        int result = Integer.hashCode(id) * 31;
        result = (email.hashCode() + result) * 31;
        result = (displayName.hashCode() + result) * 31;
        result = (result + (firstName == null ? 0 : firstName.hashCode())) * 31;
        result = (result + (lastName == null ? 0 : lastName.hashCode())) * 31;
        result = (result + (imageUrl != null ? imageUrl.hashCode() : 0)) * 31;
        result = (userStatus.hashCode() + result) * 31;
        result = (result + (currentUser ? 1 : 0)) * 31;
        return expireAt.hashCode() + result;
    }

    /**
     * Prints as DbUser(id=..., ..., expireAt=...), with any null field shown as null.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DbUser(id=");
        builder.append(id);
        builder.append(", email=");
        builder.append(email);
        builder.append(", displayName=");
        builder.append(displayName).append(", firstName=").append(firstName).append(", lastName=");
        builder.append(lastName).append(", imageUrl=").append(imageUrl).append(", userStatus=");
        return builder.append(userStatus).append(", currentUser=").append(currentUser).append(", expireAt=")
                .append(expireAt).append(")").toString();
    }
}
