/*
 * Plain data holder for one product's details. Constructor arguments run id, title, description,
 * price, taxPrice, specialPrice, imageUrl, extra; since all are Strings, a swapped pair still
 * compiles.
 */
package app.shop.ui;

public class ProductDetails {
    public String id;
    public String title;
    public String price;
    public String taxPrice;
    public String specialPrice;
    public String imageUrl;
    public String description;
    public String extra;

    public ProductDetails(String id, String title, String description, String price,
                          String taxPrice, String specialPrice, String imageUrl, String extra){
        this.id = id;
        this.title = title;
        this.description = description;
        this.extra = extra;
        this.taxPrice = taxPrice;
        this.price = price;
        this.specialPrice = specialPrice;
        this.imageUrl = imageUrl;
    }
}
