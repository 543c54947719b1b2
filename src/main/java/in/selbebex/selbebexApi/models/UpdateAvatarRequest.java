/*
 * Request body wrapping a user whose only field is the avatar, sent as multipart form content.
 */
package in.selbebex.selbebexApi.models;

import in.selbebex.selbebexApi.content.MultipartFormContent;

public class UpdateAvatarRequest {

    public User user;

    public static class User {
        public MultipartFormContent avatar;

        public User(MultipartFormContent avatar) {
            this.avatar = avatar;
        }
    }
}
