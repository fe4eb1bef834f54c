package drawer.behavior;

import a.b.h.l.l_2;

import android.view.View;

import com.infideap.drawerbehavior.AdvanceDrawerLayout;

/**
 * @功能:抽屉监听类
 */
public class DrawerListener  implements l_2.c_2
{
    public final AdvanceDrawerLayout advanceDrawerLayout;

    public DrawerListener(AdvanceDrawerLayout advanceDrawerLayout) {
        this.advanceDrawerLayout = advanceDrawerLayout;
    }

    @Override
    public void b(View drawerView, float slideOffset) {
        // Vra is set first so it already holds this view when a(...) runs.
        advanceDrawerLayout.Vra = drawerView;
        AdvanceDrawerLayout.a(advanceDrawerLayout, drawerView, slideOffset);
    }

    /**
     * Only sliding is handled. Open, close and state changes are ignored.
     */
    @Override
    public void h(View drawerView) {
    }

    @Override
    public void k(View drawerView) {

    }

    @Override
    public void k(int newState) {
    }
}
