package tw.com.velmedor.ishowlife.Activity.Profile;

import a.b.i.a.m_2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ishowlife.cn.R;

import app.global.PriceFormatter;
import app.global.UserSession;

public class ActivityChangeMemberCover extends m_2 {

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrap before super so that every lookup through this activity's base context goes through
        // PriceFormatter.wrapContext.
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    //返回上一頁
    public void Back(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_member_cover);
        UserSession.isForeground = true;

        init();
    }

    @Override
    public void onPause() {
        super.onPause();
        UserSession.isForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        i.a.a.b_2.ka(this);
        // Set on every resume and cleared in onPause, so the flag follows this screen coming back
        // to the front.
        UserSession.isForeground = true;
    }

    public void init() {

    }
}
