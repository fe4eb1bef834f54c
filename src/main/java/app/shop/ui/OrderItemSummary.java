package app.shop.ui;

/**
 * Like OrderItemDetail but with discount instead of size, and no subtitle or note. Values stay
 * unparsed Strings.
 */
public class OrderItemSummary {
    public String cartId, productId, imageUrl, price, style, count, unit, discount, createdTime, total, title, orderId, remark, status, shippingFee, type, date;

    /**
     * Seventeen arguments, assigned in declaration order.
     */
    public OrderItemSummary(String cartId, String productId, String imageUrl, String price, String style, String count, String unit, String discount, String createdTime, String total, String title, String orderId, String remark, String status, String shippingFee, String type, String date) {
        this.cartId = cartId;
        this.productId = productId;
        this.imageUrl = imageUrl;
        this.price = price;
        this.style = style;
        this.count = count;
        this.unit = unit;
        this.discount = discount;
        this.createdTime = createdTime;
        this.total = total;
        this.title = title;
        this.orderId = orderId;
        this.remark = remark;
        this.status = status;
        this.shippingFee = shippingFee;
        this.type = type;
        this.date = date;
    }
}
