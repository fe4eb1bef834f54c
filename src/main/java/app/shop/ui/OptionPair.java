/*
 * Pairs an option key with an option value as two public strings set by the constructor.
 */
package app.shop.ui;

public class OptionPair {
    public String optionKey;
    public String optionValue;

    public OptionPair(String option_key, String option_value) {
        this.optionValue = option_value;
        this.optionKey = option_key;
    }
}
