/*
 * On successful player initialization, attaches a ReadyCallback that loads mediaPath once the
 * player is ready; the path is fixed at construction.
 */
package app.global;

public final class ReadyPublisher implements com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener {
  public final String mediaPath;

  public ReadyPublisher(String mediaPath) {
    this.mediaPath = mediaPath;
  }

  @Override public void onInitSuccess(com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer callback) {
    callback.addListener(new ReadyCallback(this, callback));
  }
}
