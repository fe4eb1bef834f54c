/*
 * Mutable holder for one product line in an order detail, with every value kept as a string. The
 * constructor starts each item unchecked with an empty remark, and callers can change both
 * afterward.
 */
package app.shop.ui;

public class OrderDetailProductItem {
    public String category;
    public boolean checked;
    public String count;
    public String id;

    public String imageUrl;
    public String price;
    public String remark;
    public String subtitle;
    public String title;

    public OrderDetailProductItem(String id, String subtitle, String title, String price, String count, String imageUrl, String category) {
        this.remark = "";
        this.checked = false;
        this.id = id;
        this.subtitle = subtitle;
        this.title = title;
        this.price = price;
        this.count = count;
        this.imageUrl = imageUrl;
        this.category = category;
    }
}
