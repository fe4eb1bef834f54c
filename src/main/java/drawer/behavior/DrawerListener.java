/*
 * Feeds each drawer slide event into AdvanceDrawerLayout: it records the moving drawer view on the
 * layout, then calls the layout's static updateSlideOffset with that view and offset. Opened,
 * closed and state-change events are ignored.
 */
package drawer.behavior;

import android.support.v4.widget.DrawerLayout;

import android.view.View;

import com.infideap.drawerbehavior.AdvanceDrawerLayout;

/**
 * @功能:抽屉监听类
 */
public class DrawerListener  implements DrawerLayout.DrawerListener
{
    public final AdvanceDrawerLayout advanceDrawerLayout;

    public DrawerListener(AdvanceDrawerLayout advanceDrawerLayout) {
        this.advanceDrawerLayout = advanceDrawerLayout;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // drawerView is set first so it already holds this view when updateSlideOffset runs.
        advanceDrawerLayout.drawerView = drawerView;
        // slideOffset is passed on unchanged as DrawerLayout reports it, from 0 when closed to 1
        // when fully open.
        AdvanceDrawerLayout.updateSlideOffset(advanceDrawerLayout, drawerView, slideOffset);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
