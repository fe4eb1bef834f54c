/*
 * Holds one product question as loaded, together with its replies for the nested reply list.
 */
package app.shop.ui;

import java.util.ArrayList;

public class QuestionItem {
    public String questionId;
    public String productId;
    public String username;
    public String photoUrl;
    public String body;
    public String date;
    public ArrayList replies;

    /**
     * Arguments come in a different order from the fields: date and body come before photoUrl and
     * username.
     */
    public QuestionItem(String questionId, String productId, String date, String body, String photoUrl, String username, ArrayList replies) {
        this.questionId = questionId;
        this.productId = productId;
        this.date = date;
        this.body = body;
        this.photoUrl = photoUrl;
        this.username = username;
        this.replies = replies;
    }
}
