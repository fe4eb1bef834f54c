/*
 * Makes the product layout visible first, so its animated child can be drawn. It then slides the
 * product list up with the flag set to false.
 */
package app.live.portrait.ui;

import android.view.View;

public class ShowPanelClickListener implements View.OnClickListener {
    public final PortraitProductFragment fragment;

    public ShowPanelClickListener(PortraitProductFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onClick(View view) {
        fragment.getProductLayout(fragment).setVisibility(View.VISIBLE);
        fragment.accessSlideUp(fragment, fragment.getProductListLayout(fragment), false);
    }
}
