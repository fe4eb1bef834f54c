/*
 * Video player overlay that inflates custom_player_controller and drives a MediaPlayerControl
 * given through setMediaPlayer. It binds the play/pause, scale and center-play buttons, the seek
 * bar, the time labels and the loading and error overlays. Key and touch events call show, hide or
 * togglePlayPause. show posts SHOW_PROGRESS and a delayed FADE_OUT to mHandler, a
 * MediaControllerHandler that receives this controller. Click, touch and seek listeners are
 * separate classes built with this instance, and the static call/get/set helpers give them access
 * to its fields. setMediaPlayer must run before any key event or togglePlayPause, which use
 * mediaPlayer without a null check.
 */
package tw.com.velmedor.ishowlife.Tool;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.util.Formatter;
import java.util.Locale;


import app.global.AppConfig;
import app.global.ControllerClickListener;
import app.global.FullscreenExitListener;
import app.global.FullscreenToggleListener;
import app.global.MediaControllerHandler;
import app.global.MediaControllerTouchListener;
import app.global.ReplayClickListener;
import app.global.SeekBarListener;

public class CustomMediaController extends FrameLayout {

    public Context mContext;
    public MediaPlayerControl mediaPlayer;
    public ViewGroup loadingLayout, errorLayout;
    public View controlLayout, centerPlayButton;
    public ImageView playPauseButton;
    public ImageButton scaleButton;
    public TextView durationView, playedView, titleView;
    public StringBuilder formatBuilder;
    public Formatter formatter;
    public ProgressBar mProgress;
    /**
     * showing starts true, so the first show() skips the refresh block guarded by !showing and
     * only updates the icon and posts messages.
     */
    public boolean showing = true, scaleEnabled = false;
    public boolean userDragging;
    public int mState = DEFAULT_STATE;

    /**
     * SHOW_PROGRESS and FADE_OUT are Handler message codes.
     */
    private static final int DEFAULT_STATE = 3;
    public static final int SHOW_PROGRESS = 2;
    public static final int FADE_OUT = 1;

    /**
     * Built during field initialisation, before any constructor body runs, with a reference to
     * this controller.
     */
    public Handler mHandler = new MediaControllerHandler(this);

    public interface MediaPlayerControl
    {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int paramInt);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        void setFullscreen(boolean paramBoolean);
    }

    /**
     * With no attributes, scaleEnabled stays false, so bindViews hides the scale button. mContext
     * is set inside init.
     */
    public CustomMediaController(Context context)
    {
        super(context);
        init(context);
    }

    public CustomMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.UniversalMediaController);
        // Must be read before init, because bindViews decides from scaleEnabled whether to show
        // the scale button and attach its listener.
        scaleEnabled = a.getBoolean(0, false);
        a.recycle();

        init(context);
    }

    /**
     * These static helpers let the listener and handler classes reach fields and methods of a
     * controller. The setters return the value they wrote.
     */
    public static int callUpdateProgress(CustomMediaController controller) {
        return controller.updateProgress();
    }

    public static void callShowOverlay(CustomMediaController controller, int id) {
        controller.showOverlayById(id);
    }

    public static boolean setUserDragging(CustomMediaController controller, boolean userDragging) {
        controller.userDragging = userDragging;
        return userDragging;
    }

    public static String callStringForTime(CustomMediaController controller, int timeMs) {
        return controller.stringForTime(timeMs);
    }

    public static boolean isUserDragging(CustomMediaController controller) {
        return controller.userDragging;
    }

    public static boolean setShowing(CustomMediaController controller, boolean showing) {
        controller.showing = showing;
        return showing;
    }

    public static void callUpdatePlayPauseIcon(CustomMediaController controller) {
        controller.updatePlayPauseIcon();
    }

    public static boolean isControlShowing(CustomMediaController controller) {
        return controller.showing;
    }

    public static MediaPlayerControl getMediaPlayer(CustomMediaController controller) {
        return controller.mediaPlayer;
    }

    public static void callHideOverlays(CustomMediaController controller) {
        controller.hideOverlays();
    }

    public static void callTogglePlayPause(CustomMediaController controller) {
        controller.togglePlayPause();
    }

    public static Handler getControllerHandler(CustomMediaController controller) {
        return controller.mHandler;
    }

    public static TextView getPlayedView(CustomMediaController controller) {
        return controller.playedView;
    }

    public void setFullscreen2(boolean isFullScreen)
    {
        AppConfig.fullScreen = isFullScreen;
    }

    public void requestStateUpdate()
    {
        // These post bare codes 3, 4, 5 and 7 to MediaControllerHandler, which alone gives them
        // meaning. They are separate from SHOW_PROGRESS (2) and FADE_OUT (1).
        mHandler.sendEmptyMessage(3);
    }

    public void requestProgressUpdate()
    {
        mHandler.sendEmptyMessage(4);
    }

    public void requestLoadingOverlay()
    {
        mHandler.sendEmptyMessage(5);
    }

    public void requestErrorOverlay()
    {
        mHandler.sendEmptyMessage(7);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        int keyCode = event.getKeyCode();
        // Only the first ACTION_DOWN of a press acts. Repeats and key-up events of the handled
        // keys are still consumed by returning true.
        boolean uniqueDown = (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN);
        if ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK) || (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) || (keyCode == KeyEvent.KEYCODE_SPACE)) {
            if (uniqueDown) {
                togglePlayPause();
                show(3000);
                if (playPauseButton != null)
                    playPauseButton.requestFocus();
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if ((uniqueDown) && (!mediaPlayer.isPlaying())) {
                mediaPlayer.start();
                updatePlayPauseIcon();
                show(3000);
            }
            return true;
        }
        if ((keyCode == KeyEvent.KEYCODE_MEDIA_STOP) || (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE)) {
            if ((uniqueDown) && (mediaPlayer.isPlaying())) {
                mediaPlayer.pause();
                updatePlayPauseIcon();
                show(3000);
            }
            return true;
        }
        // Back and Menu only hide the controls, and they are consumed, so they do not reach the
        // rest of the window through this view.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_MENU)) {
            if (uniqueDown) {
                hide();
            }
            return true;
        }
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP) || (keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) || (keyCode == KeyEvent.KEYCODE_CAMERA)) {
            return super.dispatchKeyEvent(event);
        }
        // Any other key shows the controls for 3 seconds and is passed on. Volume and camera keys
        // above skip this and are passed on without showing anything.
        show(3000);

        return super.dispatchKeyEvent(event);
    }

    public void hide()
    {
        if (!showing)
            return;
        // Stops the progress refresh loop. Only controlLayout is hidden, so any loading, error or
        // center-play overlay stays as it is.
        mHandler.removeMessages(SHOW_PROGRESS);
        controlLayout.setVisibility(View.GONE);
        showing = false;
    }

    public final void init(Context context) {
        mContext = context;

        LayoutInflater inflate = (LayoutInflater)mContext.getSystemService("layout_inflater");
        View view;
        // With this as the root, inflate attaches the layout to the controller and returns the
        // controller itself. The touch listener and findViewById below therefore work on this
        // view.
        view = inflate.inflate(R.layout.custom_player_controller, this);

        // just to catch touch events
        view.setOnTouchListener(rootTouchListener);

        bindViews(view);
    }

    public boolean isShowing() {
        return showing;
    }

    public View.OnTouchListener rootTouchListener = new MediaControllerTouchListener(this);

    public final void bindViews(View v) {
        controlLayout = v.findViewById(R.id.control_layout);
        loadingLayout = (ViewGroup) v.findViewById(R.id.loading_layout);
        errorLayout = (ViewGroup) v.findViewById(R.id.error_layout);
        playPauseButton = (ImageView) v.findViewById(R.id.turn_button);
        scaleButton = (ImageButton) v.findViewById(R.id.scale_button);
        centerPlayButton = v.findViewById(R.id.center_play_btn);

        if (playPauseButton != null) {
            playPauseButton.requestFocus();
            playPauseButton.setOnClickListener(playPauseListener);
        }

        // scaleEnabled comes from the XML attribute read in the two-argument constructor.
        if (scaleEnabled) {
            if (this.scaleButton != null) {
                this.scaleButton.setVisibility(View.VISIBLE);
                this.scaleButton.setOnClickListener(this.scaleListener);
            }
        } else {
            if (this.scaleButton != null) {
                this.scaleButton.setVisibility(View.GONE);
            }
        }

        if (this.centerPlayButton != null) {
            this.centerPlayButton.setOnClickListener(this.centerPlayListener);
        }

        this.mProgress = ((ProgressBar) v.findViewById(R.id.seekbar));
        if (this.mProgress != null) {
            // A plain ProgressBar only displays progress. Seeking by drag needs a SeekBar in the
            // layout.
            if ((this.mProgress instanceof SeekBar)) {
                SeekBar seeker = (SeekBar) this.mProgress;
                seeker.setOnSeekBarChangeListener(this.seekListener);
            }
            // Progress is kept in thousandths of the duration, which updateProgress converts into.
            this.mProgress.setMax(1000);
        }

        this.durationView = ((TextView) v.findViewById(R.id.duration));
        this.playedView = ((TextView) v.findViewById(R.id.has_played));
        this.titleView = ((TextView) v.findViewById(com.facebook.R.id.title));
        this.formatBuilder = new StringBuilder();
        this.formatter = new Formatter(this.formatBuilder, Locale.getDefault());
    }

    public final void updatePauseEnabled() {
        try {
            // If the player cannot pause, the button is disabled; it is never re-enabled here. An
            // IncompatibleClassChangeError from the player leaves the button unchanged.
            if ((this.playPauseButton != null) && (this.mediaPlayer != null) && (!this.mediaPlayer.canPause()))
                this.playPauseButton.setEnabled(false);
        } catch (IncompatibleClassChangeError ex) {
        }
    }

    public final void updatePlayPauseIcon() {
        if ((this.mediaPlayer != null) && (this.mediaPlayer.isPlaying()))
            this.playPauseButton.setImageResource(R.drawable.stop_icon);
        else
            this.playPauseButton.setImageResource(R.drawable.play_icon);
    }

    public ImageView.OnClickListener playPauseListener = new ControllerClickListener(this);

    public OnClickListener scaleListener = new FullscreenToggleListener(this);

    public OnClickListener controlClickListener = new FullscreenExitListener(this);

    public OnClickListener centerPlayListener = new ReplayClickListener(this);

    /**
     * Flips playback based on isPlaying and then refreshes the icon.
     */
    public final void togglePlayPause() {
        if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
        } else {
            this.mediaPlayer.start();
        }

        updatePlayPauseIcon();
    }

    public boolean touchHandled = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The up event shows the controls again for 3 seconds unless touchHandled is true
                // at that moment. The down event resets touchHandled to false.
                if (!touchHandled) {
                    touchHandled = false;
                    show(3000);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                hide();
                break;
            case MotionEvent.ACTION_DOWN:
                // A timeout of 0 posts no new FADE_OUT, so the controls stay up while the finger
                // is down.
                show(0);
                touchHandled = false;
                break;
        }
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(3000);
        // Returns false so the trackball event keeps propagating after the controls are shown.
        return false;
    }

    public final void hideOverlays() {

        if (this.centerPlayButton.getVisibility() == View.VISIBLE) {
            this.centerPlayButton.setVisibility(View.GONE);
        }
        if (this.errorLayout.getVisibility() == View.VISIBLE) {
            this.errorLayout.setVisibility(View.GONE);
        }
        if (this.loadingLayout.getVisibility() == View.VISIBLE) {
            this.loadingLayout.setVisibility(View.GONE);
        }
    }

    public final int updateProgress() {
        // While the user drags the seek bar, updates stop so the thumb is not pulled back to the
        // playing position. The method then returns 0.
        if ((this.mediaPlayer == null) || (this.userDragging)) {
            return 0;
        }
        int position = this.mediaPlayer.getCurrentPosition();
        int duration = this.mediaPlayer.getDuration();
        if (this.mProgress != null) {
            if (duration > 0)
            {
                // The long multiplication avoids int overflow once position passes about 2,147,483
                // ms. For example, position 90,000 ms and duration 360,000 ms give
                // 1000×90000/360000 = 250. If the duration is 0 or less, the primary progress is
                // left unchanged.
                long pos = 1000L * position / duration;
                this.mProgress.setProgress((int)pos);
            }
            int percent = this.mediaPlayer.getBufferPercentage();
            // A buffer percentage from 0 to 100 times 10 gives the same 0 to 1000 scale as the
            // primary progress.
            this.mProgress.setSecondaryProgress(percent * 10);
        }
        if (this.durationView != null)
        {
            this.durationView.setText(stringForTime(duration));
        }

        if (this.playedView != null)
        {
            this.playedView.setText(stringForTime(position));
        }
        return position;
    }

    public final void showOverlayById(int paramInt)
    {
        // Makes the chosen overlay visible and hides the other two, so at most one shows at a
        // time. An id not listed here changes nothing.
        switch (paramInt)
        {
            case R.id.loading_layout:
                if (this.loadingLayout.getVisibility() != View.VISIBLE) {
                    this.loadingLayout.setVisibility(View.VISIBLE);
                }
                if (this.centerPlayButton.getVisibility() == View.VISIBLE) {
                    this.centerPlayButton.setVisibility(View.GONE);
                }
                if (this.errorLayout.getVisibility() == View.VISIBLE) {
                    this.errorLayout.setVisibility(View.GONE);
                }
                break;

            case R.id.center_play_btn:
                if (this.centerPlayButton.getVisibility() != View.VISIBLE) {
                    this.centerPlayButton.setVisibility(View.VISIBLE);
                }
                if (this.loadingLayout.getVisibility() == View.VISIBLE) {
                    this.loadingLayout.setVisibility(View.GONE);
                }
                if (this.errorLayout.getVisibility() == View.VISIBLE) {
                    this.errorLayout.setVisibility(View.GONE);
                }
                break;

            case R.id.error_layout:
                if (this.errorLayout.getVisibility() != View.VISIBLE) {
                    this.errorLayout.setVisibility(View.VISIBLE);
                }
                if (this.centerPlayButton.getVisibility() == View.VISIBLE) {
                    this.centerPlayButton.setVisibility(View.GONE);
                }
                if (this.loadingLayout.getVisibility() == View.VISIBLE)
                    this.loadingLayout.setVisibility(View.GONE);
                break;
        }
    }

    public final String stringForTime(int timeMs) {
        // For example, 3,725,000 ms gives 3725 s, which is 1 h, 62 % 60 = 2 min and 5 s, shown as
        // "1:02:05". 125,000 ms gives "02:05", because the hour field appears only when the hours
        // are above zero.
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;

        // The shared Formatter appends to formatBuilder, so it is emptied first or the previous
        // time would stay in front.
        this.formatBuilder.setLength(0);
        if (hours > 0) {
            return this.formatter.format("%d:%02d:%02d", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)}).toString();
        }
        return this.formatter.format("%02d:%02d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}).toString();
    }

    public SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);

    @Override
    public void setEnabled(boolean enabled) {
        // Only the play/pause button and the progress bar change state. The controller's own
        // enabled flag is not touched.
        if (this.playPauseButton != null) {
            playPauseButton.setEnabled(enabled);
        }
        if (this.mProgress != null) {
            mProgress.setEnabled(enabled);
        }
    }

    public void setMediaPlayer(MediaPlayerControl playerCtrl) {
        // Refreshes the icon immediately, so the icon matches the new player's playing state.
        this.mediaPlayer = playerCtrl;
        updatePlayPauseIcon();
    }

    public void setOnErrorView(int id) {
        // Replaces the error overlay's contents with the inflated layout. Visibility is still
        // controlled by showOverlayById and hideOverlays.
        this.errorLayout.removeAllViews();
        LayoutInflater.from(this.mContext).inflate(id, this.errorLayout, true);
    }

    public void setOnErrorViewClick(OnClickListener l) {
        this.errorLayout.setOnClickListener(l);
    }

    public void setOnLoadingView(int id) {
        this.loadingLayout.removeAllViews();
        LayoutInflater.from(this.mContext).inflate(id, this.loadingLayout, true);
    }

    public void setOnErrorView(View v) {
        errorLayout.removeAllViews();
        errorLayout.addView(v);
    }

    public void setOnLoadingView(View v) {
        loadingLayout.removeAllViews();
        loadingLayout.addView(v);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Show the controller on screen. It will go away
     * automatically after 3 seconds of inactivity.
     */
    public void show() {
        show(3000);
    }

    /**
     * Show the controller on screen. It will go away
     * automatically after 'timeout' milliseconds of inactivity.
     *
     * @param timeout The timeout in milliseconds. Use 0 to show
     *                the controller until hide() is called.
     */
    public void show(int timeout) {
        // The progress, focus and pause-ability refresh runs only when moving from hidden to
        // shown. The icon and visibility updates below run on every call.
        if (!showing) {
            updateProgress();
            if (playPauseButton != null) {
                playPauseButton.requestFocus();
            }

            updatePauseEnabled();
            showing = true;
        }
        updatePlayPauseIcon();
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        if (controlLayout.getVisibility() != VISIBLE) {
            controlLayout.setVisibility(VISIBLE);
        }

        // Starts or renews the progress refresh, which MediaControllerHandler carries out.
        mHandler.sendEmptyMessage(CustomMediaController.SHOW_PROGRESS);

        Message msg = mHandler.obtainMessage(CustomMediaController.FADE_OUT);
        // A nonzero timeout cancels any pending fade and schedules a new one. With 0, a fade
        // already queued by an earlier call is not removed.
        if (timeout != 0) {
            mHandler.removeMessages(CustomMediaController.FADE_OUT);
            mHandler.sendMessageDelayed(msg, timeout);
        }
    }
}
