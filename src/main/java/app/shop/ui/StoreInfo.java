/*
 * Holds a store's name, image URL, description, category, sub-category, address, phone and hours,
 * plus raw lists of products and services, all as public fields set by the constructor.
 */
package app.shop.ui;

import java.util.ArrayList;

public class StoreInfo {
    public String storeName;
    public String storeImageUrl;
    public String storeDescription;
    public String storeCategory;
    public String storeSubCategory;
    public String storeAddress;
    public String storePhone;
    public String storeHours;
    public ArrayList productList;
    public ArrayList serviceList;

    public StoreInfo(String vendor,
                     String imgUrl,
                     String description,
                     String category,
                     String sub_category,
                     String address,
                     String phone,
                     String hours,
                     ArrayList products,
                     ArrayList services) {
        storeName = vendor;
        storeImageUrl = imgUrl;
        storeDescription = description;
        storeCategory = category;
        storeSubCategory = sub_category;
        storeAddress = address;
        storePhone = phone;
        storeHours = hours;
        // The lists are stored by reference, so later changes the caller makes to them show here.
        productList = products;
        serviceList = services;
    }
}
