package ui.pager;

import android.support.v4.view.ViewPager;

/**
 * Adds nothing to ViewPager.OnPageChangeListener; it only gives that type a name in this package.
 */
public interface PagerListener extends ViewPager.OnPageChangeListener{

}
