/*
 * Holds one user's nickname, thumbnail, username and id. The constructor takes them in the order
 * nickname, thumbnail, userId, username.
 */
package app.shop.ui;

public class UserItem {
    public String nickname;
    public String thumbnail;
    public String username;
    public String userId;

    public UserItem(String nickname, String thumbnail, String userId, String username) {
        this.nickname = nickname;
        this.thumbnail = thumbnail;
        this.userId = userId;
        this.username = username;
    }
}
