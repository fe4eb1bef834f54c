/*
 * Pairs a category key with its value as two public strings set by the constructor.
 */
package app.shop.ui;

public class CategoryPair {
    public String categoryKey;
    public String categoryValue;

    public CategoryPair(String key, String value) {
        this.categoryKey = key;
        this.categoryValue = value;
    }
}
