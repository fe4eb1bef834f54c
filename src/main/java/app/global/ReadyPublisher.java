package app.global;

public final class ReadyPublisher implements e.p.a.a.v {
  public final String mediaPath;

  public ReadyPublisher(String mediaPath) {
    this.mediaPath = mediaPath;
  }

  /**
   * Passes callback a ReadyCallback bound to this publisher's mediaPath.
   */
  @Override public void a(e.p.a.a.i_2 callback) {
    callback.a(new ReadyCallback(this, callback));
  }
}
