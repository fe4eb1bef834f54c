package app.listeners;

import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

import com.ishowlife.cn.R;

import app.data.HomeFragment;
import app.data.ProductListFragment;
import app.global.PriceFormatter;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class MainNavReselectListener implements BottomNavigationView.a_2 {

    private final MainActivity activity;

    public MainNavReselectListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(MenuItem item) {
        // Only home reacts to reselection: it clears the query and rebuilds the page. Other tabs
        // ignore it.
        switch (item.getItemId()) {
            case R.id.bottom_home:
                if(PriceFormatter.isRepeatClick()) return; // ignore repeated clicks

                ProductListFragment.resetQuery();
                activity.page = "home";
                MainActivity.switchFragment(activity, new HomeFragment(), activity.page);
                break;
        }
    }
}
