package app.shop.ui;

/**
 * Plain holder for one order line. Every field, amounts and counts included, stays a String
 * exactly as passed, with no parsing or null check.
 */
public class OrderItemDetail {
    public String cartId, productId, imageUrl, price, style, count, unit, size, createdTime, total, title, subtitle, orderId, remark, status, shippingFee, type, date, note;

    /**
     * Arguments are assigned in declaration order, so callers must pass all nineteen values in
     * that order.
     */
    public OrderItemDetail(String cartId, String productId, String imageUrl, String price, String style, String count, String unit, String size, String createdTime, String total, String title, String subtitle, String orderId, String remark, String status, String shippingFee, String type, String date, String note) {
        this.cartId = cartId;
        this.productId = productId;
        this.imageUrl = imageUrl;
        this.price = price;
        this.style = style;
        this.count = count;
        this.unit = unit;
        this.size = size;
        this.createdTime = createdTime;
        this.total = total;
        this.title = title;
        this.subtitle = subtitle;
        this.orderId = orderId;
        this.remark = remark;
        this.status = status;
        this.shippingFee = shippingFee;
        this.type = type;
        this.date = date;
        this.note = note;
    }
}
