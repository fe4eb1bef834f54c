/*
 * Plain holder for a labelled price with its currency and note, all kept as public mutable
 * strings.
 */
package app.shop.ui;

public class PriceInfo {
    public String label;
    public String currency;
    public String price;
    public String note;

    public PriceInfo(String label, String currency, String price, String note) {
        this.label = label;
        this.currency = currency;
        this.price = price;
        this.note = note;
    }
}
