/*
 * Plain holder for one live-listing entry, with eighteen public, mutable String fields filled by
 * the constructor.
 */
package app.shop.ui;

public class LiveItem {

    public String itemType;
    public String title;
    public String subtitle;
    public String imageUrl;
    public String liveStatus;
    public String channelName;
    public String description;
    public String actionType;
    public String tag;
    public String link;
    public String code;
    public String key;
    /**
     * Kept as text like every other field here, so nothing is parsed or checked.
     */
    public String timestamp;
    public String startLabel;
    public String duration;
    public String storeName;
    public String profileImageUrl;
    public String extra;

    // 建構子，用來初始化 LiveItem 實例
    public LiveItem(String itemType, String title, String subtitle, String imageUrl, String liveStatus, String channelName, String description, String actionType, String tag, String link, String code, String key, String timestamp, String startLabel, String duration, String storeName, String profileImageUrl, String extra) {
        // Each argument is stored as given, nulls included. All eighteen parameters are Strings,
        // so two swapped arguments still compile, and the caller must keep them in the declared
        // order.
        this.itemType = itemType;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.liveStatus = liveStatus;
        this.channelName = channelName;
        this.description = description;
        this.actionType = actionType;
        this.tag = tag;
        this.link = link;
        this.code = code;
        this.key = key;
        this.timestamp = timestamp;
        this.startLabel = startLabel;
        this.duration = duration;
        this.storeName = storeName;
        this.profileImageUrl = profileImageUrl;
        this.extra = extra;
    }
}
