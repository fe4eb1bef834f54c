/*
 * Swaps the main screen's content when a bottom navigation item is chosen. Each handled item
 * updates the bottom icons, stores its page name in activity.page and hands a new fragment and
 * that name to MainActivity.replaceFragment. Home and shop open for anyone. Following, cart and
 * member first require MainActivity.checkLogin to return true.
 */
package app.listeners;

import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

import com.ishowlife.cn.R;

import app.cart.payment.callbacks.CartFragment;
import app.data.FollowingFragment;
import app.data.HomeFragment;
import app.data.ProductListFragment;
import app.data.ProfileFragment;
import app.data.StoreFragment;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class MainNavSelectListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    private final MainActivity activity;

    public MainNavSelectListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.bottom_home:
                activity.updateBottomIcons(item);
                // Only the home route clears the product list query before loading.
                ProductListFragment.resetQuery();
                activity.page = "home";
                MainActivity.replaceFragment(activity, new HomeFragment(), activity.page);
                break;
            case R.id.bottom_shop:
                activity.updateBottomIcons(item);
                activity.page = "store";
                MainActivity.replaceFragment(activity, new StoreFragment(), activity.page);
                break;
            case R.id.bottom_sub:
                // Returning false keeps the previous item shown as selected, and the icons, page
                // and fragment stay untouched.
                if (!MainActivity.checkLogin(activity)) {
                    return false;
                }
                activity.updateBottomIcons(item);
                activity.page = "follow";
                MainActivity.replaceFragment(activity, new FollowingFragment(), activity.page);
                break;
            case R.id.bottom_cart:
                if (!MainActivity.checkLogin(activity)) {
                    return false;
                }
                activity.updateBottomIcons(item);
                activity.page = "cart";
                MainActivity.replaceFragment(activity, new CartFragment(), activity.page);
                break;
            case R.id.bottom_member:
                if (!MainActivity.checkLogin(activity)) {
                    return false;
                }
                activity.updateBottomIcons(item);
                activity.page = "profile";
                MainActivity.replaceFragment(activity, new ProfileFragment(), activity.page);
                break;
        }
        // An id with no case still returns true, so that item is shown as selected while the
        // content stays the same.
        return true;
    }
}
