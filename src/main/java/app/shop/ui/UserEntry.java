/*
 * Holds one user's profile as fourteen public string fields, all set once by the constructor.
 */
package app.shop.ui;

public class UserEntry {
    public String status;
    public String displayName;
    public String avatarUrl;
    public String createdTime;
    public String userId;
    public String bio;
    public String country;
    public String city;
    public String name;
    public String birthday;
    public String email;
    public String nickname;
    public String phone;
    public String username;

    /**
     * Parameters come in a different order from the field declarations, so callers must follow
     * this order: userId, avatarUrl, nickname, phone, displayName, email, city, country, birthday,
     * name, username, bio, status, createdTime.
     */
    public UserEntry(String userId, String avatarUrl, String nickname, String phone, String displayName, String email, String city, String country, String birthday, String name, String username, String bio, String status, String createdTime) {
        this.userId = userId;
        this.avatarUrl = avatarUrl;
        this.nickname = nickname;
        this.phone = phone;
        this.displayName = displayName;
        this.email = email;
        this.city = city;
        this.country = country;
        this.birthday = birthday;
        this.name = name;
        this.username = username;
        this.bio = bio;
        this.status = status;
        this.createdTime = createdTime;
    }

}
