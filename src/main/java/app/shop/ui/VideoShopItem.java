/*
 * Plain holder of nine string fields, each set once by the constructor. The constructor takes them
 * in a different order than they are declared, so callers must follow the parameter order, not the
 * field order.
 */
package app.shop.ui;

public class VideoShopItem {
    public String category, orderId, productId, quantity, total,
            orderNo, name, description, location;

    public VideoShopItem(String orderId, String orderNo, String productId, String quantity,
                      String total, String name, String description,
                      String category, String location) {
        this.orderId = orderId;
        this.orderNo = orderNo;
        this.productId = productId;
        this.quantity = quantity;
        this.total = total;
        this.name = name;
        this.description = description;
        this.category = category;
        this.location = location;
    }
}
