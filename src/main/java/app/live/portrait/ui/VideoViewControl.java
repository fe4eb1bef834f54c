/*
 * Hide and show contract for a portrait player's video area.
 */
package app.live.portrait.ui;

public interface VideoViewControl {
    void hideVideo();

    void showVideo();
}
