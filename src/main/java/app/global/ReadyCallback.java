package app.global;

public class ReadyCallback extends e.p.a.a.a_2 {
  public final ReadyPublisher publisher;
  public final e.p.a.a.i_2 callback;

  public ReadyCallback(ReadyPublisher publisher, e.p.a.a.i_2 callback) {
    this.publisher = publisher;
    this.callback = callback;
  }

  @Override public void b(float seconds) {
  }

  @Override public void onReady() {
    // AppConfig.volume is read when ready fires, not when this callback is built.
    callback.b(publisher.mediaPath, AppConfig.volume);
  }
}
