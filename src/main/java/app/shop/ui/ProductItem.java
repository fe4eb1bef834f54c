/*
 * Holds one product's values as public mutable fields, set by the constructor and open to direct
 * change by any caller.
 */
package app.shop.ui;

import java.util.ArrayList;

public class ProductItem {
    public String vid;
    public String title;
    public String subtitle;
    public String id;
    public String imageUrl;
    public String price;
    public String count;
    public String storeUserId;
    /**
     * The constructor never sets this field, so it stays null until a caller assigns a list.
     */
    public ArrayList<ImageEntry> options;
    public int amount;
    public String note;

    public ProductItem(String vid, String title, String subtitle, String imageUrl, String id, String count, String price,int amount,String note){
        this.vid = vid;
        this.title = title;
        this.subtitle = subtitle;
        this.id = id;
        this.imageUrl = imageUrl;
        this.count = count;
        this.storeUserId = price;
        this.amount = amount;
        this.note = note;
    }


}
