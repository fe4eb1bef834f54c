/*
 * Holds the fields of one product detail record as public strings, all filled in by a single
 * constructor.
 */
package app.shop.ui;

public class ProductDetail {
    public String type = "";
    public String id;
    public String name;
    public String extra;
    public String imageUrl;
    public String subtitle;
    public String description;
    public String city;
    public String district;
    public String street;
    public String status;
    public String remark;

    /**
     * The parameters come in a different order from the fields: street is the fourth argument,
     * extra the fifth and status the ninth. Callers must pass values in this parameter order.
     */
    public ProductDetail(String type, String id, String name, String street, String extra,
                      String imageUrl, String subtitle, String description, String status,
                      String city, String district, String remark) {

        // The "" default of type is always replaced here, so type is null if the caller passes
        // null.
        this.type = type;
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.subtitle = subtitle;
        this.description = description;
        this.city = city;
        this.district = district;
        this.remark = remark;
        this.street = street;
        this.extra = extra;
        this.status = status;
    }
}
