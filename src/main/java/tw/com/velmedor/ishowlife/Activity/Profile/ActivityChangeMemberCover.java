/*
 * Shows the member cover screen from its layout and closes it when Back is called. It keeps
 * AppConfig.inForeground true while the screen is created or resumed and false once it is paused.
 * On each resume it clears the launcher badge count.
 */
package tw.com.velmedor.ishowlife.Activity.Profile;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ishowlife.cn.R;

import app.global.PriceFormatter;
import app.global.AppConfig;

public class ActivityChangeMemberCover extends AppCompatActivity {

    @Override
    public void attachBaseContext(Context newBase) {
        // Every screen here wraps its base context through PriceFormatter before it is attached,
        // so resources and strings come from the wrapped context.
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
        AppConfig.inForeground = true;

        init();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }

    public void init() {

    }
}
