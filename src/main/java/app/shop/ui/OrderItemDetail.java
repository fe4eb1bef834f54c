/*
 * Groups nineteen String values about one video, its uploader and its store. They are set once
 * through a single constructor and then read straight from the public fields, and the class has no
 * methods.
 */
package app.shop.ui;

/**
 * Plain holder for one video's details (AppConfig.videoList). Every field, counts included, stays
 * a String exactly as passed, with no parsing or null check.
 */
public class OrderItemDetail {
    public String vidId, title, userId, coverUrl, status, views, type, plugin, location, description, nickname, username, release, totalLength, startTime, storeName, storeThumb, storeId, straight;

    /**
     * Arguments are assigned in field order. Since all nineteen are Strings, passing two of them
     * in swapped order compiles and stores them under the wrong fields.
     */
    public OrderItemDetail(String vidId, String title, String userId, String coverUrl, String status, String views, String type, String plugin, String location, String description, String nickname, String username, String release, String totalLength, String startTime, String storeName, String storeThumb, String storeId, String straight) {
        this.vidId = vidId;
        this.title = title;
        this.userId = userId;
        this.coverUrl = coverUrl;
        this.status = status;
        this.views = views;
        this.type = type;
        this.plugin = plugin;
        this.location = location;
        this.description = description;
        this.nickname = nickname;
        this.username = username;
        this.release = release;
        this.totalLength = totalLength;
        this.startTime = startTime;
        this.storeName = storeName;
        this.storeThumb = storeThumb;
        this.storeId = storeId;
        this.straight = straight;
    }
}
