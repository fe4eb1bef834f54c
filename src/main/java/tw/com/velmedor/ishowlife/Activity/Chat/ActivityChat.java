/*
 * Chat list screen: onCreate loads the layout, binds the tab strip to the view pager, and starts
 * ChatListTask to fill the pager through the support FragmentManager. The same task runs again
 * whenever a screen launched with chatRequestCode returns RESULT_OK, so the list is rebuilt after
 * the user leaves a conversation.
 */
package tw.com.velmedor.ishowlife.Activity.Chat;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.util.ArrayList;

import app.api.task.ChatListTask;
import app.global.AppConfig;
import app.global.AppLog;
import app.global.PriceFormatter;
import app.shop.ui.DonorInfo;

/**
 * Chat list screen. AppConfig.inForeground is true while this screen is in front and false once it
 * pauses.
 */
public class ActivityChat extends AppCompatActivity {

    public String type = "all";
    /**
     * Request code that onActivityResult checks. Whatever launches a child screen from here must
     * pass this same value (3), or the list is not reloaded on return.
     */
    public static int chatRequestCode = 3;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public FragmentManager fragmentManager;
    public static ArrayList<DonorInfo> chatList;
    public TextView userNameView;

    public void init() {

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tablayout);
        // After this call the tabs mirror the pages of whatever adapter ChatListTask later puts on
        // viewPager, so both views must be found before it runs.
        tabLayout.setupWithViewPager(viewPager);
        userNameView = findViewById(R.id.user_name);
        userNameView.setText(AppConfig.nickname);
        fragmentManager = getSupportFragmentManager();

    }

    public void Back(View view) {
        finish();

    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Every screen in this package wraps its base context through PriceFormatter.wrapContext
        // before attaching it.
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Set here as well as in onResume so the flag is true from the first frame.
        AppConfig.inForeground = true;

        init();
        new ChatListTask(ActivityChat.this, viewPager, fragmentManager).execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the launcher icon badge each time the screen comes to the front.
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both checks must pass. A cancelled child (RESULT_CANCELED) or an unrelated request code
        // leaves the current list as it is.
        if (resultCode == RESULT_OK && requestCode == chatRequestCode) {

            AppLog.log("Result", "get result");
            new ChatListTask(ActivityChat.this, viewPager, fragmentManager).execute();
        }
    }

}
