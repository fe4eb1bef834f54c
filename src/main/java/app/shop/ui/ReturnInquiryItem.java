/*
 * Plain holder of fifteen product attributes, including price, stock and timestamps, all kept as
 * unparsed strings. The constructor takes every value positionally in field order. Since all
 * arguments are Strings, swapping two neighbours compiles without error and silently stores values
 * in the wrong fields.
 */
package app.shop.ui;

public class ReturnInquiryItem {
    public String productId;
    public String name;
    public String description;
    public String price;
    public String originalPrice;
    public String imageUrl;
    public String category;
    public String brand;
    public String color;
    public String size;
    public String stock;
    public String status;
    public String createTime;
    public String updateTime;
    public String extra;
    public ReturnInquiryItem(String productId, String name, String description, String price, String originalPrice, String imageUrl, String category, String brand, String color, String size, String stock, String status, String createTime, String updateTime, String extra) {
        this.productId = productId;
        this.name = name;
        this.description = description;
        this.price = price;
        this.originalPrice = originalPrice;
        this.imageUrl = imageUrl;
        this.category = category;
        this.brand = brand;
        this.color = color;
        this.size = size;
        this.stock = stock;
        this.status = status;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.extra = extra;
    }
}
