/*
 * Backs a ViewPager with fragments and tab titles added in pairs through addFragment. This keeps
 * the two lists the same length, so position i maps to fragment i and title i. The page count is
 * the number of fragments added, and getItem and getPageTitle throw for any position outside that
 * range.
 */
package app.shop.ui;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class ReportPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    public final List<Fragment> fragments = new ArrayList();
    public final List<String> titles = new ArrayList();

    public ReportPagerAdapter(android.support.v4.app.FragmentManager fm) {
        super(fm);
    }

    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    public void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    public int getCount() {
        return this.fragments.size();
    }

    public Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }
}
