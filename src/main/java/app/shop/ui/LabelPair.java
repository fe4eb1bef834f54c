/*
 * Pairs a label key with its value as two public strings set by the constructor.
 */
package app.shop.ui;

public class LabelPair {
    public String labelKey;
    public String labelValue;

    public LabelPair(String key, String value) {
        this.labelKey = key;
        this.labelValue = value;
    }
}
