// Stand-in for the RTMP library's video-background filter render (a renderer): keeps the player and scale it is given.
package app.client.live.core.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.pedro.encoder.input.gl.render.filters.BaseFilterRender;

public class VideoFilter extends BaseFilterRender {
    public MediaPlayer mediaPlayer;
    public float scaleX, scaleY;

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    protected void initGlFilter(Context context) {
    }

    @Override
    protected void drawFilter() {
    }

    @Override
    public void release() {
    }
}
