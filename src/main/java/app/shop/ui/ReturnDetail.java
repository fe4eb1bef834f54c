/*
 * Holds one return request's contact details, address, remark and status as public strings set by
 * one constructor.
 */
package app.shop.ui;

public class ReturnDetail {
    /**
     * The constructor always overwrites this "" default.
     */
    public String id = "";
    public String name;
    public String phone;
    public String city;
    public String district;
    public String street;
    public String zip;
    public String remark;
    public String status;

    public ReturnDetail(String id, String name, String phone, String city, String district,
                      String street, String zip, String remark, String status) {

        this.id = id;
        this.name = name;
        this.phone = phone;
        this.city = city;
        this.district = district;
        this.street = street;
        this.zip = zip;
        this.remark = remark;
        this.status = status;
    }
}
