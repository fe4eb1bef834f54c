/*
 * Plain data holder for one item. The constructor takes price and imageUrl before date, unlike the
 * field order, so callers must pass arguments in the constructor's order.
 */
package app.shop.ui;

public class ItemRecord{

    public String itemId;
    public String title;
    public String description;
    public String date;
    public String price;
    public String imageUrl;

    public ItemRecord(String itemId, String title, String description, String price, String imageUrl, String date){
        this.itemId = itemId;
        this.title = title;
        this.description = description;
        this.date = date;
        this.price = price;
        this.imageUrl = imageUrl;
    }
}
