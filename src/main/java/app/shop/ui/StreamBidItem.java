/*
 * Carries one bid row for StreamBiddingAdapter, which loads image into a circular view and
 * compares extraInfo with "2".
 */
package app.shop.ui;

/**
 * Plain holder of seven strings. Constructor arguments are assigned in field order.
 */
public class StreamBidItem {

    public String itemId;
    public String image;
    public String title;
    public String subtitle;
    public String pillTitle;
    public String time;
    public String extraInfo;

    /**
     * The constructor takes no copies and checks nothing, so null arguments are stored as given.
     */
    public StreamBidItem(String itemId, String image, String title, String subtitle, String pillTitle, String time, String extraInfo) {
        this.itemId = itemId;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
        this.pillTitle = pillTitle;
        this.time = time;
        this.extraInfo = extraInfo;
    }
}
