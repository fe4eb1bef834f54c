package app.shop.ui;

/**
 * Holds an item id, name and price, all as strings.
 */
public class ProductInfo4 {

    public String itemId;
    public String name;
    public String price;

    public ProductInfo4(String itemId,String name,String price) {
        this.itemId = itemId;
        this.name = name;
        this.price = price;
    }
}
