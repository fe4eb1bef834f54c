package drawer.behavior;

import android.view.View;

import com.infideap.drawerbehavior.AdvanceDrawerLayout;

/**
 * @功能:按抽屉当前状态更新抽屉布局
 */
public class DrawerStateRunnable implements Runnable
{
    public final  AdvanceDrawerLayout advanceDrawerLayout;
    public final  View drawerView;

    public DrawerStateRunnable(AdvanceDrawerLayout advanceDrawerLayout,View drawerView) {
        this.advanceDrawerLayout = advanceDrawerLayout;
        this.drawerView=drawerView;
    }


    @Override
    public void run() {
        // The offset is always 1.0 or 0.0, chosen by isDrawerOpen, and never a value in between.
        AdvanceDrawerLayout.updateSlideOffset(advanceDrawerLayout, drawerView, advanceDrawerLayout.isDrawerOpen(drawerView) ? 1.0F : 0.0F);
    }
}
