/*
 * Immutable in-memory user profile, built either from the API DTO or from a stored DbUser. equals,
 * hashCode and toString cover all seven fields.
 */
package app.user;

import app.common.StringConcat;

import java.util.Objects;

public final class User {
    public final int id;
    public final String email;
    public final String displayName;
    public final String firstName;
    public final String lastName;
    public final String imageUrl;
    public final String userStatus;

    public User(int id, String email, String displayName, String firstName, String lastName, String imageUrl,
            String userStatus) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.imageUrl = imageUrl;
        this.userStatus = userStatus;
    }

    /**
     * Fields are compared in declaration order with Objects.equals, and the first mismatch returns
     * false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof User)) {
            return false;
        }
        User other = (User) o;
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
        return true;
    }

    /**
     * Every string field is dereferenced, so all of them must be non-null. UserDtoMapper
     * guarantees this for firstName, lastName, imageUrl and userStatus, and DbUserMapper for the
     * first three. Each step adds the next hash and multiplies by 31, except userStatus, which is
     * added last.
     */
    @Override
    public int hashCode() {
        int result = Integer.hashCode(id) * 31;
        result = (email.hashCode() + result) * 31;
        result = (displayName.hashCode() + result) * 31;
        result = (firstName.hashCode() + result) * 31;
        result = (lastName.hashCode() + result) * 31;
        result = (imageUrl.hashCode() + result) * 31;
        return userStatus.hashCode() + result;
    }

    /**
     * Prints as User(id=1, email=..., userStatus=...), with any null field shown as null.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("User(id=");
        builder.append(id);
        builder.append(", email=");
        builder.append(email);
        builder.append(", displayName=");
        builder.append(displayName).append(", firstName=").append(firstName).append(", lastName=");
        builder.append(lastName).append(", imageUrl=").append(imageUrl).append(", userStatus=");
        return builder.append(userStatus).append(")").toString();
    }
}
