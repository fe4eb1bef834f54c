/*
 * Groups seventeen String values about one video and its store, set once by the constructor and
 * read through public fields; the class has no methods.
 */
package app.shop.ui;

/**
 * Holds one video of a media-filter list. Values stay unparsed Strings.
 */
public class OrderItemSummary {
    public String vidId, title, userId, thumbnail, status, views, plugin, location, description, release, totalLength, favs, startTime, username, storeName, storeThumb, storeId;

    /**
     * All parameters are Strings assigned in field order, so a swapped pair compiles silently.
     * favs is present here, while OrderItemDetail's type, nickname and straight are not.
     */
    public OrderItemSummary(String vidId, String title, String userId, String thumbnail, String status, String views, String plugin, String location, String description, String release, String totalLength, String favs, String startTime, String username, String storeName, String storeThumb, String storeId) {
        this.vidId = vidId;
        this.title = title;
        this.userId = userId;
        this.thumbnail = thumbnail;
        this.status = status;
        this.views = views;
        this.plugin = plugin;
        this.location = location;
        this.description = description;
        this.release = release;
        this.totalLength = totalLength;
        this.favs = favs;
        this.startTime = startTime;
        this.username = username;
        this.storeName = storeName;
        this.storeThumb = storeThumb;
        this.storeId = storeId;
    }
}
