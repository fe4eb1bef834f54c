/*
 * Restyles the first home tab after the pager is set up: it gives the tab an icon and moves that
 * icon to the right of the tab text, with density-scaled margin and size.
 * ForecastLoadTask.setupPager posts it, and it reads the static HomeFragment.tabs.
 */
package app.api.task;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import app.data.HomeFragment;

public class TabIconAdjuster implements Runnable
{
    public final ForecastLoadTask loader;
    
    public TabIconAdjuster(ForecastLoadTask loader)
    {
     this.loader = loader;
    }
    
    @Override
    public void run()
    {
     TabLayout.Tab tab = HomeFragment.tabs.getTabAt(0);
     
     // When the tab layout has no first tab, nothing is changed.
     if (tab == null)
         return;
     
     tab.setIcon(R.drawable.option_orange_icon);
     // This assumes the TabLayout's first child is the tab strip and the strip's first child is
     // the first tab's view. The casts depend on that structure.
     LinearLayout tabMainLayout = (LinearLayout) HomeFragment.tabs.getChildAt(0);
     LinearLayout tabLayout = (LinearLayout) tabMainLayout.getChildAt(0);
     
     // The icon is expected at index 0 and the text at index 1. Removing the image and adding it
     // back places it after the text.
     if (tabLayout != null && tabLayout.getChildCount() >= 2)
     {
         tabLayout.setOrientation(LinearLayout.HORIZONTAL);
         ImageView tabImage = (ImageView) tabLayout.getChildAt(0);
         TextView tabText = (TextView) tabLayout.getChildAt(1);
         tabLayout.removeView(tabImage);
         ForecastLoadTask.getActivity(loader).getResources();
         // Uses the system display density. For example, at density 2.0 the margin is 20 px, the
         // width 22 px and the height 11 px.
         float density = Resources.getSystem().getDisplayMetrics().density;
         
         // 微調下間距
         ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tabImage.getLayoutParams();
         params.leftMargin = (int) (10.0F * density);
         params.width = (int) (11.0F * density);
         params.height = (int) (5.5 * density);
         // The layout params were changed in place, so the re-added image keeps the new margin and
         // size.
         tabLayout.addView(tabImage);
     }
}
}
