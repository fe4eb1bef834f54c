/*
 * Shown after a live_close message ends the broadcast. It may lock portrait based on the first
 * entry of AppConfig.videoList, and it closes when its exit view is tapped.
 */
package tw.com.velmedor.ishowlife.Activity;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ishowlife.cn.R;

import app.global.AppConfig;
import app.global.PriceFormatter;

public class ActivityLiveEnd extends AppCompatActivity implements View.OnClickListener {
    public TextView exitButton;

    /**
     * Requires AppConfig.videoList to hold at least one item. Portrait is locked only when the
     * first item's flag is "1"; otherwise the orientation is left unchanged.
     */
    public final void lockPortrait() {
        if (AppConfig.videoList.get(0).straight.equals("1")) { // 第一個項目是直立直播
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_end);
        AppConfig.inForeground = true;

        // init must come before bindListeners, which sets the listener on the view init found;
        // lockPortrait runs between them and reads AppConfig.videoList.
        init();
        lockPortrait();
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        // Clears the launcher badge and marks the app as in the foreground; onPause clears the
        // flag again.
        AppConfig.inForeground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    public final void init() {
        exitButton = (TextView) findViewById(R.id.LiveEndExit);
    }

    public final void bindListeners() {
        exitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The exit view is the only one with a listener, and tapping it closes the screen.
        if (id == R.id.LiveEndExit) {
            finish();
        }
    }
}
