/*
 * Holds one specification name and its count, both as strings.
 */
package app.shop.ui;

public class SpecCount{
    public String specification;
    public String count;

    public SpecCount(String specification, String count) {
        this.specification = specification;
        this.count = count;
    }
}
