/*
 * Holds one sales record as seven strings set once by the constructor; values such as stock stay
 * as text and nothing is checked or parsed.
 */
package app.shop.ui;

public class SalesRecord {

    public String id;
    public String name;
    public String title;
    public String status;
    public String category;
    public String stock;
    public String url;

    public SalesRecord(String id, String name,String title,String status,String category,String stock,String url){
        this.id = id;
        this.name = name;
        this.title = title;
        this.status = status;
        this.category = category;
        this.stock = stock;
        this.url = url;
    }
}
