package ui.pager;

import android.support.v4.view.ViewPager;

/**
 * Adds nothing to ViewPager.f_2; it only gives that type a name in this package.
 */
public interface PagerListener extends ViewPager.f_2{

}
