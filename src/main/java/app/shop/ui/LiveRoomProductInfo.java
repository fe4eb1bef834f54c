/*
 * Holds one product as nine public strings; the constructor takes sortOrder before storeName,
 * unlike the field declaration order, so callers must pass arguments in the constructor's order.
 */
package app.shop.ui;

public class LiveRoomProductInfo {

    public String id, subtitle, title, imageUrl, price, originalPrice, category, storeName, sortOrder;


    public LiveRoomProductInfo(String id, String subtitle, String title, String imageUrl, String price,
                    String originalPrice, String category, String sortOrder, String storeName) {
        this.id = id;
        this.subtitle = subtitle;
        this.title = title;
        this.imageUrl = imageUrl;
        this.price = price;
        this.originalPrice = originalPrice;
        this.category = category;
        this.sortOrder = sortOrder;
        this.storeName = storeName;

    }
}
