/*
 * Holds the users with access and, once process runs, the subset the current user does not own.
 */
package in.selbebex.selbebexApi.models;

import java.util.ArrayList;
import java.util.List;

public class AccessIndexResponse implements ProcessableType {

    public List<UserHolder> users;

    public List<User> sharedUsers;

    @Override
    public void process() {
        // Rebuilt on each call, so repeated calls add no duplicates; sharedUsers stays null until
        // then, and users and each holder's user must be non-null.
        sharedUsers = new ArrayList<>();
        for (UserHolder userHolder : users) {
            if (!userHolder.user.currentUserIsOwner) {
                sharedUsers.add(userHolder.user);
            }
        }
    }

    public static class UserHolder {
        public User user;
    }

    public static class User {
        public String email;
        public boolean currentUserIsOwner;
    }
}
