/*
 * Request body pairing a device token with feedback made of a numeric rating and free text
 * content.
 */
package in.selbebex.selbebexApi.models;

public class SendFeedbackRequest {

    public String deviceToken;
    public Feedback feedback;

    public static class Feedback {

        public int rating;
        public String content;

        public Feedback(int rating, String content) {
            this.rating = rating;
            this.content = content;
        }
    }
}
