/*
 * Plain holder for one product listed under a category, with every field as passed in; prices and
 * start and end times stay strings that callers must parse themselves.
 */
package app.shop.ui;

public class CategoryProductInfo {

    public String productId;
    public String shopName;
    public String bidPrice;
    public String price;
    public String category;
    /**
     * stock is the only numeric field, a primitive int, so it defaults to 0 and can never be null,
     * unlike the string fields.
     */
    public int stock;
    public String startTime;
    public String endTime;
    public String title;
    public String imageUrl;
    public String detail;
    public String remark;
    public String status;

    /**
     * Argument order puts bidPrice before price, the reverse of StoreDetailProductItem, so positional calls
     * are easy to swap.
     */
    public CategoryProductInfo(String productId, String shopName, String bidPrice, String price, String category, int stock, String startTime, String endTime, String title, String imageUrl, String detail, String remark, String status) {
        this.productId = productId;
        this.shopName = shopName;
        this.bidPrice = bidPrice;
        this.price = price;
        this.category = category;
        this.stock = stock;
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
        this.imageUrl = imageUrl;
        this.detail = detail;
        this.remark = remark;
        this.status = status;
    }
}
