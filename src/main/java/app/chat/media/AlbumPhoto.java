/*
 * Holds one album entry: its local file path and a selected flag.
 */
package app.chat.media;

public class AlbumPhoto {
    public String path;
    public boolean selected;

    public AlbumPhoto(String path, boolean selected) {
        this.path = path;
        this.selected = selected;
    }
}
