/*
 * Holds one order row as strings. OrderAdapter and PendingOrderClickListener call equals on
 * deliveryStatus and payMethod with digit codes such as "0", so those two fields must not be null.
 */
package app.shop.ui;

public class OrderItem {
    public String orderId;
    public String dateCreated;
    public String total;
    public String delivery;
    public String deliveryStatus;
    public String payMethod;
    public String extraInfo;

    public OrderItem(String orderId, String dateCreated, String total, String delivery, String deliveryStatus, String payMethod, String extraInfo) {
        this.orderId = orderId;
        this.dateCreated = dateCreated;
        this.total = total;
        this.delivery = delivery;
        this.deliveryStatus = deliveryStatus;
        this.payMethod = payMethod;
        this.extraInfo = extraInfo;
    }
}
