package app.chat;

import org.json.JSONArray;

/**
 * Holds one chat entry. The messages array is stored as given, with no copy made.
 */
public class ChatInfo {
    public String userId;
    public String userName;
    public String message;
    public String time;
    public String avatar;
    public JSONArray messages;

    public ChatInfo(String userId, String userName, String message, String time, String avatar, JSONArray messages) {
        this.userId = userId;
        this.userName = userName;
        this.message = message;
        this.time = time;
        this.avatar = avatar;
        this.messages = messages;
    }
}
