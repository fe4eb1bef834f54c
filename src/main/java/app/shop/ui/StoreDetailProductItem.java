/*
 * Holds one product shown in a store's product list as strings, with a bid price kept apart from
 * the regular price. The constructor sets every field once.
 */
package app.shop.ui;

public class StoreDetailProductItem {

    public String productId;
    public String imageUrl;
    public String title;
    public String detail;
    public String price;
    public String bidPrice;

    public StoreDetailProductItem(String productId, String imageUrl, String title, String detail, String price, String bidPrice) {
        this.productId = productId;
        this.imageUrl = imageUrl;
        this.title = title;
        this.detail = detail;
        this.price = price;
        this.bidPrice = bidPrice;
    }
}
