/*
 * Holds six strings for one product (store id, item id, title, image URL, price and special
 * price), each copied from its same-named constructor argument.
 */
package app.shop.ui;

public class LiveSetupProductItem {

    public String storeId;
    public String itemId;
    public String title;
    public String imageUrl;
    public String price;
    public String specialPrice;

    public LiveSetupProductItem(String storeId, String itemId, String title, String imageUrl, String price, String specialPrice) {
        this.storeId = storeId;
        this.itemId = itemId;
        this.title = title;
        this.imageUrl = imageUrl;
        this.price = price;
        this.specialPrice = specialPrice;
    }
}
