/*
 * Holds a user's id, username, title, subtitle and image location as public strings.
 */
package app.shop.ui;

public class UserInfo {

    public String id, username, title, subtitle, imageUrl;


    public UserInfo(String id, String username, String title, String subtitle, String imageUrl) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.username = username;
    }
}
