/*
 * Lists the user's live broadcasts for management and reloads them through LiveStationTask
 * whenever a related screen returns RESULT_OK. onCreate inflates the layout, has init store the
 * views and this activity in static fields, binds the create button and starts LiveStationTask.
 * The static setupRecyclerView reads recycler_view, activity and liveList, so init must have run
 * and liveList must be set before it is called. Tapping the create button opens ActivityCreateLive
 * with request code 4, and a successful result from it triggers a reload.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall;

import android.support.v7.app.AppCompatActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.util.ArrayList;

import app.api.task.LiveStationTask;
import app.global.AppLog;
import app.global.PriceFormatter;
import app.global.AppConfig;
import app.shop.ui.LiveManageAdapter;
import app.shop.ui.ManagedLiveItem;

import me.leolin.shortcutbadger.ShortcutBadger;

public class ActivityManageLive extends AppCompatActivity implements View.OnClickListener {
    public TextView createLiveButton;
    /**
     * These static fields hold the views of the most recently created instance, so init on a
     * second instance overwrites them.
     */
    public static TextView noItemView;
    public static Activity activity;
    public static LiveManageAdapter liveAdapter;
    public static ArrayList<ManagedLiveItem> liveList;
    /**
     * Public request code that other screens can use; a RESULT_OK result with it reloads the list
     * just as codes 3 and 4 do.
     */
    public static int reloadRequestCode = 5;
    public static RecyclerView recycler_view;
    public void Back(View view) {
        finish();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    public void init() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        createLiveButton = (TextView) findViewById(R.id.create_live);
        noItemView = (TextView) findViewById(R.id.no_item);
        activity = this;
    }

    public void bindClickListeners() {
        createLiveButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.debug("ActivityManageLive", "requestCode=" + requestCode + ".resultCode=" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 3, 4 and reloadRequestCode (5 unless changed) all lead to the same reload. Any
        // other code, or a result other than RESULT_OK, is only logged.
        if (resultCode == RESULT_OK && requestCode == 3) {
            AppLog.debug("Result", "get result");
            new LiveStationTask(this).execute();
        } else if (resultCode == RESULT_OK && requestCode == 4) {
            new LiveStationTask(this).execute();
        } else if (resultCode == RESULT_OK && requestCode == reloadRequestCode) {
            new LiveStationTask(this).execute();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.create_live) {
            Intent intent = new Intent(this, ActivityCreateLive.class);
            startActivityForResult(intent, 4);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_live);
        AppConfig.inForeground = true;
        init();
        bindClickListeners();
        new LiveStationTask(this).execute();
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

    public static void setupRecyclerView() {
        recycler_view.setHasFixedSize(true);
        recycler_view.setNestedScrollingEnabled(false);
        // The static activity serves as the context here and is set only by init, so this method
        // depends on init having run.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recycler_view.setLayoutManager(layoutManager);
        liveAdapter = new LiveManageAdapter(activity, liveList);
        recycler_view.setAdapter(liveAdapter);
    }
}
