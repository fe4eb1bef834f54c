/*
 * Wraps a MediaPlayer in a SurfaceView. openVideo builds, wires and starts preparing a new player
 * only when both a path from setVideoPath and a surface holder exist. currentState says where the
 * player is, and targetState says what the caller last asked for. So start, pause and seekTo
 * called before preparation are recorded in targetState and seekWhenPrepared, and the listeners
 * can read them through the static getters. Each playback call checks isInPlaybackState and leaves
 * the player alone otherwise. release tears the player down and returns currentState to idle.
 */
package tw.com.velmedor.ishowlife.Tool;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import app.global.AppLog;
import app.global.VideoBufferingListener;
import app.global.VideoCompletionListener;
import app.global.VideoErrorListener;
import app.global.VideoInfoListener;
import app.global.VideoPreparedListener;
import app.global.VideoSizeListener;
import app.global.VideoSurfaceCallback;

/**
 * Plays a video path on a SurfaceView through MediaPlayer and drives a CustomMediaController.
 * States: -1 error, 0 idle, 1 preparing, 3 playing, 4 paused, 5 completed. The player's own
 * callbacks are the app.global.Video*Listener classes, which reach the fields below through the
 * static accessors; the screen hears start, pause, buffering and fullscreen changes through its
 * VideoViewCallback.
 */
public class CustomVideoView extends SurfaceView implements CustomMediaController.MediaPlayerControl {

    /**
     * This is the log tag passed to AppLog.
     */
    public static final String TAG = "CustomVideoView";

    /**
     * Playback events for the screen that shows the video.
     */
    public interface VideoViewCallback {
        void onFullscreenChanged(boolean isFullscreen);

        void onVideoPaused(MediaPlayer mp);

        void onVideoStarted(MediaPlayer mp);

        void onBufferingStart(MediaPlayer mp);

        void onBufferingEnd(MediaPlayer mp);
    }

    /**
     * The Uri is null until setVideoPath runs, and openVideo returns at its first check while it
     * is null.
     */
    public Uri uri;
    public int currentState = 0;
    /**
     * The value is kept across release(false), so a request made before a reopen still stands.
     */
    public int targetState = 0;
    public SurfaceHolder surfaceHolder;
    public MediaPlayer mediaPlayer;
    /**
     * Both stay zero until a size is set, and onMeasure then just takes the parent's offered size.
     */
    public int videoWidth, videoHeight;
    public int surfaceWidth, surfaceHeight;
    public CustomMediaController mediaController;
    public MediaPlayer.OnCompletionListener onCompletionListener;
    public MediaPlayer.OnPreparedListener onPreparedListener;
    public MediaPlayer.OnErrorListener onErrorListener;
    public MediaPlayer.OnInfoListener onInfoListener;
    public VideoViewCallback videoViewCallback;
    /**
     * This is reset to 0 on each openVideo, and it is reported only while a player exists.
     */
    public int bufferPercentage;
    /**
     * A position in milliseconds that is waiting to be applied, or 0 when none is pending.
     */
    public int seekWhenPrepared;
    /**
     * These are set from outside through the static setters. Only canPause is returned to the
     * controller.
     */
    public boolean canPause, canSeekBack, canSeekForward;
    public boolean prepared;
    public boolean fullscreen;
    /**
     * Set for streams recorded on their side: the listeners then swap the reported video size.
     */
    public boolean portrait;

    public CustomVideoView(Context context) {
        this(context, null);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // surfaceHolder is filled only through setSurfaceHolder, so until then openVideo does
        // nothing.
        getHolder().addCallback(new VideoSurfaceCallback(this));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * The view argument is ignored, and the constant is returned.
     */
    public static String getTag(CustomVideoView view) {
        return TAG;
    }

    public static MediaPlayer getMediaPlayer(CustomVideoView view) {
        return view.mediaPlayer;
    }

    public static CustomMediaController getMediaController(CustomVideoView view) {
        return view.mediaController;
    }

    public static VideoViewCallback getBufferingListener(CustomVideoView view) {
        return view.videoViewCallback;
    }

    public static MediaPlayer.OnCompletionListener getOnCompletionListener(CustomVideoView view) {
        return view.onCompletionListener;
    }

    public static MediaPlayer.OnErrorListener getOnErrorListener(CustomVideoView view) {
        return view.onErrorListener;
    }

    public static MediaPlayer.OnInfoListener getOnInfoListener(CustomVideoView view) {
        return view.onInfoListener;
    }

    public static MediaPlayer.OnPreparedListener getOnPreparedListener(CustomVideoView view) {
        return view.onPreparedListener;
    }

    /**
     * This delegates to getCurrentPosition, so it is 0 outside a playback state.
     */
    public static int getPlaybackPosition(CustomVideoView view) {
        return view.getCurrentPosition();
    }

    public static int getSeekWhenPrepared(CustomVideoView view) {
        return view.seekWhenPrepared;
    }

    public static int getSurfaceWidth(CustomVideoView view) {
        return view.surfaceWidth;
    }

    public static int getSurfaceHeight(CustomVideoView view) {
        return view.surfaceHeight;
    }

    public static int getTargetState(CustomVideoView view) {
        return view.targetState;
    }

    public static int getVideoWidth(CustomVideoView view) {
        return view.videoWidth;
    }

    public static int getVideoHeight(CustomVideoView view) {
        return view.videoHeight;
    }

    public static boolean isPortrait(CustomVideoView view) {
        return view.portrait;
    }

    public static void openVideo(CustomVideoView view) {
        view.openVideo();
    }

    public static void release(CustomVideoView view, boolean clearTargetState) {
        view.release(clearTargetState);
    }

    public static void setBufferPercentage(CustomVideoView view, int percent) {
        view.bufferPercentage = percent;
    }

    public static void setCanPause(CustomVideoView view, boolean canPause) {
        view.canPause = canPause;
    }

    public static void setCanSeekBack(CustomVideoView view, boolean canSeekBack) {
        view.canSeekBack = canSeekBack;
    }

    public static void setCanSeekForward(CustomVideoView view, boolean canSeekForward) {
        view.canSeekForward = canSeekForward;
    }

    public static void setCurrentState(CustomVideoView view, int state) {
        view.currentState = state;
    }

    public static void setTargetState(CustomVideoView view, int state) {
        view.targetState = state;
    }

    public static void setPrepared(CustomVideoView view, boolean prepared) {
        view.prepared = prepared;
    }

    public static void setSurfaceWidth(CustomVideoView view, int width) {
        view.surfaceWidth = width;
    }

    public static void setSurfaceHeight(CustomVideoView view, int height) {
        view.surfaceHeight = height;
    }

    public static void setSurfaceHolder(CustomVideoView view, SurfaceHolder holder) {
        view.surfaceHolder = holder;
    }

    public static void setVideoWidth(CustomVideoView view, int width) {
        view.videoWidth = width;
    }

    public static void setVideoHeight(CustomVideoView view, int height) {
        view.videoHeight = height;
    }

    /**
     * Keeps the video's aspect ratio inside the space the parent offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize gives the video size under UNSPECIFIED and the spec's size under AT_MOST
        // or EXACTLY.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // The ratios are compared by cross-multiplying, so no float division is needed. A
            // 1920x1080 video offered 1080x1920 gives 1920·1920 > 1080·1080, so height becomes
            // 1080·1080/1920 = 607, truncated.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                // A 720x1280 video offered 1080x1080 gives 777600 < 1382400, so width becomes
                // 1080·720/1280 = 607.
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setVideoPath(String path) {
        // Uri.parse does not check the path. A bad path fails later, in setDataSource inside
        // openVideo.
        uri = Uri.parse(path);
        // This clears any pending seek left from the previous video.
        seekWhenPrepared = 0;
        openVideo();
        // The new video's size comes later through setVideoWidth and setVideoHeight, so this
        // layout still uses the old size.
        requestLayout();
        invalidate();
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.videoViewCallback = callback;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setMediaController(CustomMediaController controller) {
        if (mediaController != null) {
            // The old controller is hidden before it is replaced.
            mediaController.hide();
        }
        mediaController = controller;
        attachMediaController();
    }

    public void attachMediaController() {
        // With no player yet, nothing happens here, and openVideo calls this again once it has a
        // player.
        if (mediaPlayer != null && mediaController != null) {
            mediaController.setMediaPlayer(this);
            // While the player is preparing (state 1), the controller stays disabled.
            mediaController.setEnabled(isInPlaybackState());
            mediaController.hide();
        }
    }

    /**
     * Opens the player once both a path and a surface exist; the surface callback calls it again
     * when the surface comes.
     */
    public void openVideo() {
        if (uri == null || surfaceHolder == null) {
            return;
        }
        // release(false) drops any earlier player but keeps targetState.
        release(false);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
            mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
            mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
            mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
            mediaPlayer.setOnInfoListener(new VideoInfoListener(this));
            mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener(this));
            // The buffer level is reset so a value from the previous player does not show.
            bufferPercentage = 0;
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // prepareAsync returns at once, and the prepared listener runs when preparation
            // finishes.
            mediaPlayer.prepareAsync();
            // State 1 is set only if none of the calls above threw.
            currentState = 1;
            attachMediaController();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            AppLog.error(TAG, "Unable to open content: " + uri + " " + e);
            currentState = -1;
            targetState = -1;
            new VideoErrorListener(this).onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            // reset runs before release, and then the field is cleared so later calls see no
            // player.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            // currentState goes back to idle only when a player existed.
            currentState = 0;
            if (clearTargetState) {
                targetState = 0;
            }
        }
    }

    public boolean isInPlaybackState() {
        // This is true for every state except error, idle and preparing, for example playing,
        // paused or completed.
        return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
    }

    /**
     * A tap shows the controller when hidden and hides it when shown.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The controller toggles only on touch down while playback is possible.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isInPlaybackState() && mediaController != null) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
        }
        // Returning false for the down event means the rest of the gesture is not delivered to
        // this view.
        return false;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
            if (videoViewCallback != null) {
                videoViewCallback.onVideoStarted(mediaPlayer);
            }
        }
        // The request is recorded even when the player cannot start yet.
        targetState = 3;
    }

    @Override
    public void pause() {
        // The pause callback fires only if the player was actually playing.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = 4;
            if (videoViewCallback != null) {
                videoViewCallback.onVideoPaused(mediaPlayer);
            }
        }
        targetState = 4;
    }

    @Override
    public int getDuration() {
        // -1 means no duration is known yet.
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * Before the player is prepared the position is kept and applied once it is.
     */
    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            // The pending seek is cleared, so a later prepare does not jump back to it.
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // With no player this returns 0, even though the field may still hold the last value.
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    @Override
    public boolean canPause() {
        // The flag is returned as set, without checking the player's state.
        return canPause;
    }

    /**
     * The screen resizes its layout in onFullscreenChanged; the controller's flag follows.
     */
    @Override
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        if (mediaController != null) {
            // The controller's own flag is updated before the screen resizes its layout.
            mediaController.setFullscreen2(fullscreen);
        }
        if (videoViewCallback != null) {
            videoViewCallback.onFullscreenChanged(fullscreen);
        }
    }
}
