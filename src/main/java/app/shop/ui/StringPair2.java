package app.shop.ui;

/**
 * Plain mutable pair. Both fields are public and may hold null.
 */
public class StringPair2{

    public String key;
    public String value;

    public StringPair2(String key, String value){
        this.key = key;
        this.value = value;
    }
}
