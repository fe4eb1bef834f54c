package app.shop.ui;

public class NameValue {
    public String value,key;

    /**
     * Note the argument order: value comes first, then key.
     */
    public NameValue(String value, String key) {
        this.value = value;
        this.key = key;
    }
}
