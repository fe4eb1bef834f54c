package app.shop.ui;

public class OptionItem {
    public String description, name, code;
    public  String imageUrl;

    /**
     * Parameters come in the order name, description, imageUrl, code, which differs from the order
     * the fields are declared in.
     */
    public OptionItem(String name, String description, String imageUrl, String code) {
        this.name = name;
        this.description = description;
        this.imageUrl = imageUrl;
        this.code = code;
    }
}
