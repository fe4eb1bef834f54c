/*
 * Holds one donor's user name, four extra strings, an image URL, a display name and a flag as
 * public fields, filled in the constructor's argument order.
 */
package app.shop.ui;

public class DonorInfo {
    public String username;
    public String extraA;
    public String extraB;
    public String extraC;
    public String extraD;
    public String imageUrl;
    public String donorName;
    public boolean flagged;

    public DonorInfo(String username, String extraA, String extraB,
                     String extraC, String extraD, String imageUrl,
                     String donorName, boolean flagged) {
        this.username = username;
        this.extraA = extraA;
        this.extraB = extraB;
        this.extraC = extraC;
        this.extraD = extraD;
        this.imageUrl = imageUrl;
        this.donorName = donorName;
        this.flagged = flagged;
    }
}
