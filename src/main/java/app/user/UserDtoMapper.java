/*
 * Converts the API's UserDto into a User. Null firstName, lastName and imageUrl become empty
 * strings, and a null userStatus becomes "O".
 */
package app.user;

import com.rentatec.user.UserDto;

public final class UserDtoMapper {
    public Object toUser(Object o) {
        UserDto t = (UserDto) o;
        String firstName = t.getFirstName();
        String lastName = t.getLastName();
        String imageUrl = t.getImageUrl();
        String userStatus = t.getUserStatus();
        return new User(
                t.getId(),
                t.getEmail(),
                t.getDisplayName(),
                firstName == null ? "" : firstName,
                lastName == null ? "" : lastName,
                imageUrl == null ? "" : imageUrl,
                userStatus == null ? "O" : userStatus);
    }

    /**
     * Typed entry point. toUser accepts Object and casts it, so passing anything other than a
     * UserDto throws ClassCastException.
     */
    public User map(UserDto t) {
        return (User) toUser(t);
    }
}
