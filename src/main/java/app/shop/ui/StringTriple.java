/*
 * Holds three mutable strings in public fields, set together by the constructor.
 */
package app.shop.ui;

public class StringTriple {


    public String firstValue;
    public String secondValue;
    public String thirdValue;


    public StringTriple(String firstValue, String secondValue, String thirdValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }
}
