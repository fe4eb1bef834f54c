/*
 * Holds the same 17 string fields as OrderInfo, set by a constructor with the same parameter
 * order. It is a separate type, though, so one cannot be passed where the other is expected.
 */
package app.shop.ui;

public class OrderInfoCopy {

    public String orderNo, status, createTime, shopName, productName;
    public String productId, price, quantity,shopId, reason,remark, code, name, imageUrl, extra, id, productStatus;

    /**
     * Arguments follow the parameter order: id first, then orderNo, and productId before
     * productStatus.
     */
    public OrderInfoCopy(String id, String orderNo, String status, String createTime, String shopName,
                         String productName, String productId, String productStatus, String price, String quantity, String shopId, String reason
            , String remark, String code,String name, String imageUrl, String extra) {
        this.id = id;
        this.orderNo = orderNo;
        this.status = status;
        this.createTime = createTime;
        this.shopName = shopName;
        this.productName = productName;
        this.productId = productId;
        this.productStatus = productStatus;
        this.price = price;
        this.quantity = quantity;
        this.shopId = shopId;
        this.reason = reason;
        this.remark = remark;
        this.code = code;
        this.name = name;
        this.imageUrl = imageUrl;
        this.extra = extra;
    }
}
