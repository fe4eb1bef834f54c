/*
 * Keeps the main side drawer in step with the global AppConfig state. Every slide event reads the
 * token, country, store status, nickname, avatar URL and entry page again and rewrites the drawer
 * views. Changes made elsewhere therefore appear as soon as the drawer moves. The open, close and
 * state callbacks do no work.
 */
package app.listeners;

import android.view.View;

import com.ishowlife.cn.R;

import app.global.AppConfig;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

/**
 * Refreshes the side panel while it slides: the views that depend on
 * being logged in, the store entry for the current country (and store
 * status), the user name, the avatar and the highlighted tab.
 */
public class MainPanelListener implements android.support.v4.widget.DrawerLayout.DrawerListener {

    private final MainActivity activity;

    public MainPanelListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View panel, float slideOffset) {
        // An empty token counts as logged out, and a non-empty one shows the opposite set of
        // views. The token must not be null, since isEmpty is called on it.
        if (AppConfig.token.isEmpty()) {
            activity.profile.setVisibility(View.GONE);
            MainActivity.getMyStoreLayout(activity).setVisibility(View.GONE);
            MainActivity.getLoginLayout(activity).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.view_upchat).setVisibility(View.GONE);
        } else {
            activity.profile.setVisibility(View.VISIBLE);
            MainActivity.getMyStoreLayout(activity).setVisibility(View.VISIBLE);
            MainActivity.getLoginLayout(activity).setVisibility(View.GONE);
            activity.findViewById(R.id.view_upchat).setVisibility(View.VISIBLE);
        }

        if (AppConfig.COUNTRY.equals("tw") || AppConfig.COUNTRY.equals("id")) {
            // In tw and id, an empty status or "1" offers to open a store, and any other value
            // shows the user's store; e.g. status "2" gives the my_store text and icon.
            if (AppConfig.storeStatus.isEmpty() || AppConfig.storeStatus.equals("1")) {
                MainActivity.getMyStoreText(activity).setText(activity.getResources().getString(R.string.become_store));
                MainActivity.getMyStoreIcon(activity).setImageDrawable(activity.getResources().getDrawable(R.drawable.open_shop_icon));
            } else {
                MainActivity.getMyStoreText(activity).setText(activity.getResources().getString(R.string.my_store));
                MainActivity.getMyStoreIcon(activity).setImageDrawable(activity.getResources().getDrawable(R.drawable.my_store_icon));
            }
        } else if (AppConfig.COUNTRY.equals("vn")) {
            // In vn, status "1" hides the store entry even when logged in. The other branch sets
            // only text and icon, so a logged-out user still doesn't see the entry. For countries
            // other than tw, id and vn, text and icon are left unchanged.
            if (AppConfig.storeStatus.equals("1")) {
                MainActivity.getMyStoreLayout(activity).setVisibility(View.GONE);
            } else {
                MainActivity.getMyStoreText(activity).setText(activity.getResources().getString(R.string.my_store));
                MainActivity.getMyStoreIcon(activity).setImageDrawable(activity.getResources().getDrawable(R.drawable.my_store_icon));
            }
        }

        MainActivity.getProfileText(activity).setText(AppConfig.nickname);

        // Requested again on every slide event, because this whole method runs once per event.
        com.bumptech.glide.Glide.with(activity)
                .load(AppConfig.avatarUrl)
                .into(MainActivity.getProfileImage(activity));

        // Only the entry pages main, setting and my_store highlight a tab, and any other value
        // leaves the highlighting unchanged.
        if (MainActivity.entryPage.equals("main")) {
            activity.highlightTab(MainActivity.getHomeText(activity), MainActivity.getHomeLayout(activity));
        } else if (MainActivity.entryPage.equals("setting")) {
            activity.highlightTab(MainActivity.getSettingText(activity), MainActivity.getSettingLayout(activity));
        } else if (MainActivity.entryPage.equals("my_store")) {
            activity.highlightTab(MainActivity.getMyStoreText(activity), MainActivity.getMyStoreLayout(activity));
        }
    }

    @Override
    public void onDrawerOpened(View panel) {

    }

    @Override
    public void onDrawerClosed(View panel) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
