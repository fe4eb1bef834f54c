/*
 * Player listener that starts playback when the player reports ready, loading the publisher's
 * mediaPath with AppConfig.volume as the second loadVideo argument; progress callbacks are
 * ignored.
 */
package app.global;

public class ReadyCallback extends com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener {
  public final ReadyPublisher publisher;
  public final com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer callback;

  public ReadyCallback(ReadyPublisher publisher, com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer callback) {
    this.publisher = publisher;
    this.callback = callback;
  }

  @Override public void onCurrentSecond(float seconds) {
  }

  @Override public void onReady() {
    callback.loadVideo(publisher.mediaPath, AppConfig.volume);
  }
}
