/*
 * Holds one order-style record as eight public strings, set once by the constructor in the order
 * orderId, title, imageUrl, amount, quantity, status, date, type, and left open to direct edits.
 */
package app.shop.ui;

public class LiveChatMessage {
    public String orderId;
    public String title;
    public String imageUrl;
    public String amount;
    public String quantity;
    public String status;
    public String date;
    public String type;


    public LiveChatMessage(String orderId, String title, String imageUrl, String amount,
                    String quantity, String status, String date, String type) {
        this.orderId = orderId;
        this.title = title;
        this.imageUrl = imageUrl;
        this.amount = amount;
        this.quantity = quantity;
        this.status = status;
        this.date = date;
        this.type = type;

    }
}
