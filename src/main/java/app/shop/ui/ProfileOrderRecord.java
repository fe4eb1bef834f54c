/*
 * Holds one order from an order history as strings. The constructor maps its snake_case parameters
 * onto the fields, for example order_shipping to address and shipping_method to deliveryMethod.
 * notes and remark are not constructor inputs and start as empty strings.
 */
package app.shop.ui;

public class ProfileOrderRecord {
    public String orderNum;
    public String date;
    public String total;
    public String payInfo;
    public String payStatus;
    public String address;
    public String deliveryMethod;
    public String detail;
    public String notes ="";
    public String remark ="";

    public ProfileOrderRecord(String order_num, String order_date, String order_total, String pay_imformation, String pay_status, String order_shipping, String shipping_method, String product_detail) {
        this.orderNum = order_num;
        this.date = order_date;
        this.total = order_total;
        this.payInfo = pay_imformation;
        this.payStatus = pay_status;
        this.address = order_shipping;
        this.deliveryMethod = shipping_method;
        this.detail = product_detail;
    }
}
