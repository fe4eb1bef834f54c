/*
 * Holds two strings in mutable public fields.
 */
package app.shop.ui;

public class StringPair {
    public String firstValue;
    public String secondValue;

    public StringPair(String first, String second) {
        firstValue = first;
        secondValue = second;
    }

}
