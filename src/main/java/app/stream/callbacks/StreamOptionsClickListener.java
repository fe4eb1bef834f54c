/*
 * Handles the stream options list. Position 0 toggles the green-background effect, positions 2 to
 * 5 each pass a fixed colour triple to setFilterColor, and position 7 opens the media picker.
 * Positions 1 and 6, and any others, change nothing, and every click ends by dismissing the
 * dialog.
 */
package app.stream.callbacks;

import android.content.DialogInterface;

import app.global.StreamHelper;

import com.pedro.encoder.input.gl.render.filters.NoFilterRender;

import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class StreamOptionsClickListener implements DialogInterface.OnClickListener {
    
    public final ActivityStream activity;
    
    public StreamOptionsClickListener(ActivityStream activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int position) {
        switch (position) {
            case 0: {
                // greenBgEnabled is flipped before it is tested, so the branch acts on the new
                // state.
                activity.greenBgEnabled = !activity.greenBgEnabled;
                
                if (activity.greenBgEnabled) {
                    activity.applyGreenBackground();
                } else {
                    // Turning the effect off replaces filter slot 0 on the camera's GL interface
                    // with NoFilterRender.
                    activity.rtmpCamera.getRtmpCamera().getGlInterface().setFilter(0, new NoFilterRender());
                }
            }
            
            break;
            case 2:
                activity.setFilterColor(0.0F, 1.0F, 0.0F);
                break;
            case 3:
                activity.setFilterColor(1.0F, 1.0F, 0.0F);
                break;
            case 4:
                activity.setFilterColor(1.0F, 0.0F, 0.0F);
                break;
            case 5:
                activity.setFilterColor(0.0F, 0.0F, 1.0F);
                break;
            case 7: {
                // The activity's usingVideo flag is passed through to the picker.
                StreamHelper.pickMedia(activity, activity.usingVideo);
            } break;
        }
        
        dialog.dismiss();
    }
}
