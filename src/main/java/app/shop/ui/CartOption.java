/*
 * Holds one cart option as four strings. The constructor takes value before type.
 */
package app.shop.ui;

public class CartOption {
    public String key, label, type, value;

    public CartOption(String key, String label, String value, String type) {
        this.key = key;
        this.label = label;
        this.type = type;
        this.value = value;
    }
}
