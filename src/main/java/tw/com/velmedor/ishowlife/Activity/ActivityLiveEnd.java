package tw.com.velmedor.ishowlife.Activity;

import a.b.i.a.m_2;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ishowlife.cn.R;

import app.global.UserSession;
import app.global.PriceFormatter;

public class ActivityLiveEnd extends m_2 implements View.OnClickListener {
    public TextView exitButton;

    /**
     * Requires UserSession.liveItems to hold at least one item. Portrait is locked only when the
     * first item's flag is "1"; otherwise the orientation is left unchanged.
     */
    public final void lockPortrait() {
        if (UserSession.liveItems.get(0).portrait.equals("1")) { // 第一個項目是直立直播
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
        UserSession.inForeground = true;

        init();
        // Runs after setContentView and init, so the layout is set before the orientation request.
        lockPortrait();
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        i.a.a.b_2.ka(this);
        UserSession.inForeground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        UserSession.inForeground = false;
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
        if (id == R.id.LiveEndExit) {
            finish();
        }
    }
}
