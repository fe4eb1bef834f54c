/*
 * Shows the video management list, filled in onCreate with ten TitledCount rows whose three fields
 * are empty strings, and makes no request. onCreate builds that list before init finds the
 * RecyclerView, so setupRecyclerView wraps the filled list in a LiveListAdapter with a vertical
 * LinearLayoutManager. The lifecycle callbacks set AppConfig.inForeground and clear the launcher
 * badge on resume, as the other mall screens do.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ishowlife.cn.R;

import java.util.ArrayList;

import app.global.PriceFormatter;
import app.global.AppConfig;
import app.shop.ui.LiveListAdapter;
import app.shop.ui.TitledCount;

import me.leolin.shortcutbadger.ShortcutBadger;

public class ActivityManageVideo extends AppCompatActivity {
    public ArrayList<TitledCount> videoList;
    public LiveListAdapter videoAdapter;
    public RecyclerView recycler_view;

    public void Back(View view) {
        finish();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_video);
        AppConfig.inForeground = true;
        videoList = new ArrayList<>();
        // ten empty placeholder rows
        for (int i = 0; i < 10; i++) {
            videoList.add(new TitledCount("", "", ""));
        }
        init();
        setupRecyclerView();
    }

    public void init() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }

    public void setupRecyclerView() {
        // setHasFixedSize tells RecyclerView that changes to the items do not change its own size,
        // so it can skip relayout of the view itself when they change.
        recycler_view.setHasFixedSize(true);
        recycler_view.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);
        videoAdapter = new LiveListAdapter(this, videoList);
        recycler_view.setAdapter(videoAdapter);
    }
}
