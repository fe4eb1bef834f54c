/*
 * Holds six text values describing one store, all set by the constructor and kept in public,
 * non-final fields that callers read and may change directly.
 */
package app.shop.ui;

public class DonationRecord {
    public DonationRecord(String storeId, String storeCode, String storeName, String storeUrl, String storeLogo, String storeAddress) {
        this.storeId = storeId;
        this.storeCode = storeCode;
        this.storeName = storeName;
        this.storeUrl = storeUrl;
        this.storeLogo = storeLogo;
        this.storeAddress = storeAddress;
    }
    public String storeId,storeCode,storeName,storeUrl,storeLogo,storeAddress;
}
