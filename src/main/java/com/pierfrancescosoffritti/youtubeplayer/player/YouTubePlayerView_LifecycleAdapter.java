package com.pierfrancescosoffritti.youtubeplayer.player;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

import android.arch.lifecycle.Lifecycle;

public class YouTubePlayerView_LifecycleAdapter
  implements GeneratedAdapter
{
  public final YouTubePlayerView playerView;
  
  public YouTubePlayerView_LifecycleAdapter(YouTubePlayerView paramYouTubePlayerView)
  {
    playerView = paramYouTubePlayerView;
  }
  
  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger)
  {
    int hasLogger = logger != null ? 1 : 0;
    // Calls flagged onAny are ignored, so only the specific-event dispatch can release the player.
    if (onAny) {
      return;
    }
    // When a logger is passed, release happens only if logger.approveCall("release", 1) returns true;
    // without one, every ON_DESTROY releases the player.
    if (event == Lifecycle.Event.ON_DESTROY && (hasLogger == 0 || logger.approveCall("release", 1))) {
      playerView.release();
    }
  }
}
