/*
 * Mutable holder for an image URL, a label, a detail string and a count, all filled by its
 * constructor.
 */
package app.shop.ui;

public class ImageEntry {
    public String imageUrl;
    public String label;
    public String detail;
    public int count;

    public ImageEntry(String imageUrl, String label, String detail, int count) {
        this.imageUrl = imageUrl;
        this.label = label;
        this.detail = detail;
        this.count = count;
    }
}
