/*
 * Plain record of a category's id, display name and parent id; selectCategory builds these for the
 * sub-category lists.
 */
package app.shop.ui;

public class CategoryItem {
    public String categoryId;
    public String categoryName;
    public String parentId;


    public CategoryItem(String categoryId, String categoryName, String parentId) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.parentId = parentId;
    }
}
