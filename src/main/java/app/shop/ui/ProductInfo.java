/*
 * Holds one product's id, image URL, title, description, price and special price as strings, each
 * set by the constructor and kept in public fields.
 */
package app.shop.ui;

public class ProductInfo {
    public String itemId;
    public String imageUrl;
    public String title;
    public String description;
    public String price;
    public String specialPrice;

    public ProductInfo(String itemId, String imageUrl, String title, String description, String price, String specialPrice) {
        this.itemId = itemId;
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
        this.price = price;
        this.specialPrice = specialPrice;
    }
}
