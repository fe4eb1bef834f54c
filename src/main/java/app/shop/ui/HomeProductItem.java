/*
 * Holds the text fields of one home-screen product, all set at once by the constructor.
 */
package app.shop.ui;

public class HomeProductItem {
    public String category, status, startDate, endDate, nickname, price, location, userId, itemId,
            imageUrl, name, description;
    /**
     * The parameters come in a different order from the field list: itemId, imageUrl, name and
     * description first, and status last. All are Strings, so a swapped argument still compiles.
     */
    public HomeProductItem(String itemId, String imageUrl, String name, String description,
                           String category, String startDate, String endDate, String nickname,
                           String price, String location, String userId, String status) {
        this.category = category;
        this.status = status;
        this.startDate = startDate;
        this.endDate = endDate;
        this.nickname = nickname;
        this.price = price;
        this.location = location;
        this.userId = userId;
        this.itemId = itemId;
        this.imageUrl = imageUrl;
        this.name = name;
        this.description = description;
    }
}
