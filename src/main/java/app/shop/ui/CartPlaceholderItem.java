/*
 * Plain holder of an item's id, name and price, all kept as strings as passed in.
 */
package app.shop.ui;

public class CartPlaceholderItem {

    public String itemId;
    public String name;
    public String price;

    public CartPlaceholderItem(String itemId,String name,String price) {
        this.itemId = itemId;
        this.name = name;
        this.price = price;
    }
}
