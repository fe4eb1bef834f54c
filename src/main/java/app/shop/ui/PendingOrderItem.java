/*
 * Holds one pending order as eleven string fields. PendingOrderAdapter displays orderNum, date,
 * total, payStatus and address from it.
 */
package app.shop.ui;

public class PendingOrderItem {

    public String orderNum;
    public String payInfo;
    public String date;
    public String payStatus;
    public String deliveryMethod;
    public String note;
    public String total;
    public String status;
    public String address;
    public String detail;
    public String username;


    /**
     * Every parameter is a String, so arguments passed in the wrong order still compile and land
     * in the wrong fields.
     */
    public PendingOrderItem(String orderNum, String payInfo, String date, String payStatus, String deliveryMethod, String note, String total, String status, String address, String detail, String username) {
        this.orderNum = orderNum;
        this.payInfo = payInfo;
        this.date = date;
        this.payStatus = payStatus;
        this.deliveryMethod = deliveryMethod;
        this.note = note;
        this.total = total;
        this.status = status;
        this.address = address;
        this.detail = detail;
        this.username = username;
    }
}
