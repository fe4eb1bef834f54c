/*
 * Holds one video's fields, all as strings, which the constructor sets once from its arguments.
 */
package app.shop.ui;

public class VideoItem {
    public String cfId, cfWarning, vidId, vidTitle, vidUserId, vidThumbnail,
            vidCategory, vidDesc, vidLocation, vidRelease, vidNum,
            vidStraight, bidLimitedTime, vidType, vidPlugin, nickname, concertId, concertPrice;

    /**
     * The parameter order differs from the field order. It starts with vidId, vidTitle, vidUserId,
     * vidThumbnail, vidType and ends with cfId, cfWarning, concertId, concertPrice. Callers must
     * pass values in this order; since every parameter is a String, a swap compiles without error.
     */
    public VideoItem(String vidId, String vidTitle, String vidUserId, String vidThumbnail,
                     String vidType, String vidCategory, String vidPlugin, String vidStraight,
                     String vidLocation, String vidDesc, String vidRelease,
                     String vidNum, String bidLimitedTime, String nickname,
                     String cfId, String cfWarning,
                     String concertId, String concertPrice) {
        this.vidId = vidId;
        this.vidTitle = vidTitle;
        this.vidUserId = vidUserId;
        this.vidThumbnail = vidThumbnail;
        this.vidType = vidType;
        this.vidCategory = vidCategory;
        this.vidPlugin = vidPlugin;
        this.vidStraight = vidStraight;
        this.vidLocation = vidLocation;
        this.vidDesc = vidDesc;
        this.vidRelease = vidRelease;
        this.vidNum = vidNum;
        this.bidLimitedTime  = bidLimitedTime;
        this.nickname = nickname;
        this.cfId = cfId;
        this.cfWarning = cfWarning;
        this.concertId = concertId;
        this.concertPrice = concertPrice;
    }
}
