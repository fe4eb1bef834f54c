/*
 * Carries one managed live video as twenty-one strings, all set once by the constructor. The edit
 * and start listeners copy these fields into intent extras by position, not by name. type goes out
 * as vid_id, channelName as vid_user_id, description as vid_type, and so on down the list. Neither
 * listener sends status. The start listener stops after ownerAvatar, while the edit listener
 * continues through rating.
 */
package app.shop.ui;

/**
 * One video entry with every field kept as a string. viewCount, price, duration and rating are not
 * parsed here.
 */
public class ManagedLiveItem
{
    /**
     * Sent as vid_id by both the edit and start listeners.
     */
    public String type;
    public String channelName;
    public String description;
    public String title;
    public String location;
    public String previewUrl;
    public String coverUrl;
    public String category;
    /**
     * The only field that neither intent-building listener puts into an extra.
     */
    public String status;
    public String startTime;
    public String viewCount;
    public String badgeType;
    /**
     * Sent under vid_straight, and the next field, currency, under bid_limited_time.
     */
    public String price;
    public String currency;
    public String ownerName;
    public String ownerAvatar;
    /**
     * Only the edit listener sends this and the fields after it, starting with tags as concert_id.
     */
    public String tags;
    public String region;
    public String language;
    public String duration;
    public String rating;

    /**
     * Each argument goes to the field of the same name, in declaration order, with no validation
     * or null checks.
     */
    public ManagedLiveItem(String type,
                     String channelName,
                     String description,
                     String title,
                     String location,
                     String previewUrl,
                     String coverUrl,
                     String category,
                     String status,
                     String startTime,
                     String viewCount,
                     String badgeType,
                     String price,
                     String currency,
                     String ownerName,
                     String ownerAvatar,
                     String tags,
                     String region,
                     String language,
                     String duration,
                     String rating)
    {

        this.type = type;
        this.channelName = channelName;
        this.description = description;
        this.title = title;
        this.location = location;
        this.previewUrl = previewUrl;
        this.coverUrl = coverUrl;
        this.category = category;
        this.status = status;
        this.startTime = startTime;
        this.viewCount = viewCount;
        this.badgeType = badgeType;
        this.price = price;
        this.currency = currency;
        this.ownerName = ownerName;
        this.ownerAvatar = ownerAvatar;
        this.tags = tags;
        this.region = region;
        this.language = language;
        this.duration = duration;
        this.rating = rating;
    }
}
