package com.pierfrancescosoffritti.youtubeplayer.player;

import a.a.b.c_2;
import a.a.b.e_2;
import a.a.b.k_2;

import android.arch.lifecycle.Lifecycle;

public class YouTubePlayerView_LifecycleAdapter
  implements c_2
{
  public final YouTubePlayerView playerView;
  
  public YouTubePlayerView_LifecycleAdapter(YouTubePlayerView paramYouTubePlayerView)
  {
    playerView = paramYouTubePlayerView;
  }
  
  @Override
  public void a(e_2 owner, Lifecycle.Event event, boolean onAny, k_2 logger)
  {
    int hasLogger = logger != null ? 1 : 0;
    // Calls flagged onAny are ignored, so only the specific-event dispatch can release the player.
    if (onAny) {
      return;
    }
    // When a logger is passed, release happens only if logger.c("release", 1) returns true;
    // without one, every ON_DESTROY releases the player.
    if (event == Lifecycle.Event.ON_DESTROY && (hasLogger == 0 || logger.c("release", 1))) {
      playerView.release();
    }
  }
}
