/*
 * Plain holder for a product's pricing and descriptive values, kept as unparsed strings. The
 * constructor sets them all in one call, and the public fields stay writable afterward.
 */
package app.shop.ui;

public class ProductEvaluation {

    public String code;
    public String name;
    public String fee;
    public String price;
    public String currency;
    public String area;
    public String description;

    public ProductEvaluation(String code, String name, String fee, String price, String currency,String area,String description){
        this.code = code;
        this.name = name;
        this.fee = fee;
        this.price = price;
        this.currency = currency;
        this.area = area;
        this.description=description;
    }

}
