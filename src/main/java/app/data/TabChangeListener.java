/*
 * Tab listener for the home fragment's pager that records page positions in static fields of
 * HomeFragment and logs each event. On unselect the old position goes to secondPage; on select the
 * new position goes to firstPage and, when the page there is a store-detail fragment, that
 * fragment is told to update.
 */
package app.data;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import app.global.AppLog;
import app.shop.ui.ReportPagerAdapter;

public class TabChangeListener implements TabLayout.OnTabSelectedListener {
    public final HomeFragment homeFragment;

    public TabChangeListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        AppLog.debug(HomeFragment.getLogTag(this.homeFragment), "onTabReselected=" + tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        HomeFragment.secondPage = tab.getPosition();
        AppLog.debug(HomeFragment.getLogTag(this.homeFragment), "onTabUnselected=" + HomeFragment.secondPage);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        HomeFragment.firstPage = tab.getPosition();
        AppLog.debug(HomeFragment.getLogTag(this.homeFragment), "onTabSelected=" + HomeFragment.firstPage);
        // The cast holds only if the pager's adapter is a ReportPagerAdapter; getItem receives the
        // position just stored in firstPage.
        Fragment fragment = ((ReportPagerAdapter) this.homeFragment.viewPager.getAdapter()).getItem(HomeFragment.firstPage);
        if (fragment instanceof StoreDetailFragment) {
            AppLog.debug(HomeFragment.getLogTag(this.homeFragment), "current is FragmentStoreDetail");
            ((StoreDetailFragment) fragment).update();
        }
    }
}
