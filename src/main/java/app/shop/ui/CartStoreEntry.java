/*
 * Plain record of one store entry. type defaults to an empty string only until the constructor
 * overwrites it, and the constructor takes recordId second while storing every argument unchanged,
 * null included.
 */
package app.shop.ui;

public class CartStoreEntry {
    public String type = "";
    public String userId;
    public String content;
    public String nickname;
    public String avatarUrl;
    public String createdAt;
    public String targetId;
    public String status;
    public String recordId;


    public CartStoreEntry(String type, String recordId, String userId, String nickname,
                    String content, String avatarUrl, String createdAt, String targetId, String status) {
        this.type = type;
        this.userId = userId;
        this.content = content;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.createdAt = createdAt;
        this.targetId = targetId;
        this.status = status;
        this.recordId = recordId;
    }
}
