package app.shop.ui;

public class ProductItem3 {

    public String imageUrl;
    public String itemId;
    public String name;
    public String location;
    public String category;
    public String description;

    public ProductItem3(String imageUrl, String itemId, String title, String location, String category, String description) {

        this.imageUrl = imageUrl;
        this.itemId = itemId;
        // The title parameter is stored in name; there is no title field.
        this.name = title;
        this.location = location;
        this.category = category;
        this.description = description;
    }
}
