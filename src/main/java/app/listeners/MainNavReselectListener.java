/*
 * Handles taps on the bottom navigation item that is already selected. Only the home item reacts:
 * it clears the product list query, sets the activity's page to home and loads a new HomeFragment,
 * so tapping home again rebuilds it.
 */
package app.listeners;

import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

import com.ishowlife.cn.R;

import app.data.HomeFragment;
import app.data.ProductListFragment;
import app.global.PriceFormatter;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class MainNavReselectListener implements BottomNavigationView.OnNavigationItemReselectedListener {

    private final MainActivity activity;

    public MainNavReselectListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigationItemReselected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.bottom_home:
                // When PriceFormatter.isDoubleClick returns true the tap is dropped and nothing
                // reloads.
                if(PriceFormatter.isDoubleClick()) return; // ignore repeated clicks

                ProductListFragment.resetQuery();
                activity.page = "home";
                MainActivity.replaceFragment(activity, new HomeFragment(), activity.page);
                break;
        }
    }
}
