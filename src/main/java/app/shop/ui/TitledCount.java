/*
 * Holds an icon URL, a title and a count, all as strings for display.
 */
package app.shop.ui;

public class TitledCount
{
    public String iconUrl;
    public String title;
    public String count;

    public TitledCount(String iconUrl, String title, String count)
    {
        this.iconUrl = iconUrl;
        this.title = title;
        this.count = count;
    }
}
