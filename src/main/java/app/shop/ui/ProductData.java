/*
 * Plain holder for one product's display text, with every value kept as an unparsed string in a
 * public field that the constructor fills in argument order and any caller may overwrite later.
 */
package app.shop.ui;

/**
 * 商品資料
 */

public class ProductData {

    public String action;
    public String image;
    public String title;
    public String price;
    public String specialPrice;
    public String storeName;
    public String extraInfo;

    /**
     * Arguments are stored exactly as given, with no null or format checks, so prices stay text
     * until something formats them.
     */
    public ProductData(String action, String image, String title, String price, String specialPrice, String storeName, String extraInfo) {
        this.action = action;
        this.image = image;
        this.title = title;
        this.price = price;
        this.specialPrice = specialPrice;
        this.storeName = storeName;
        this.extraInfo = extraInfo;
    }
}
