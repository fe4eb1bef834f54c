/*
 * Holds one reply to a product question, as shown by ReplyAdapter.
 */
package app.shop.ui;

public class ReplyItem {
    public String replyId;
    public String productId;
    public String username;
    public String photoUrl;
    public String body;
    public String date;

    /**
     * Parameters put date and body before photoUrl and username, unlike the field order.
     */
    public ReplyItem(String replyId, String productId, String date, String body, String photoUrl, String username) {
        this.replyId = replyId;
        this.productId = productId;
        this.date = date;
        this.body = body;
        this.photoUrl = photoUrl;
        this.username = username;
    }
}
