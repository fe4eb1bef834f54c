package app.chat;

import org.json.JSONArray;

/**
 * Holds one ad entry of the action bar. The params array is stored as given, with no copy made.
 */
public class ChatInfo {
    public String adId;
    public String imageUrl;
    public String linkUrl;
    public String linkType;
    public String targetType;
    public JSONArray params;

    public ChatInfo(String adId, String imageUrl, String linkUrl, String linkType, String targetType, JSONArray params) {
        this.adId = adId;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
        this.linkType = linkType;
        this.targetType = targetType;
        this.params = params;
    }
}
