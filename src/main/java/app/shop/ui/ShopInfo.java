/*
 * Holds six public, mutable strings that the constructor sets in argument order, with no checks
 * and no copying.
 */
package app.shop.ui;

public class ShopInfo {

    public String firstValue, secondValue, thirdValue, fourthValue, code, name;

    public ShopInfo(String firstValue, String secondValue, String thirdValue, String fourthValue, String code, String name) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.code = code;
        this.name = name;

    }
}
