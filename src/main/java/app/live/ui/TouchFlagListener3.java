package app.live.ui;

import android.view.MotionEvent;
import android.view.View;

import app.global.AppLog;
import app.shop.ui.LiveChatAdapter;

public class TouchFlagListener3 implements View.OnTouchListener {
    public final LiveProductFragment liveFragment;


    public TouchFlagListener3(LiveProductFragment liveFragment) {
        this.liveFragment = liveFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        AppLog.log("碰","我碰了");

        LiveChatAdapter.trackingEnabled = true;

        return false;
    }
}
