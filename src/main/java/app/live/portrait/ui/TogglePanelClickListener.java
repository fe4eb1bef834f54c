/*
 * Slides the product list down and passes the product layout as the panel handled when the
 * animation ends. A tap that PriceFormatter.isDoubleClick reports as a repeat is ignored, so
 * overlapping slides are not started.
 */
package app.live.portrait.ui;

import android.view.View;

import app.global.PriceFormatter;

public class TogglePanelClickListener implements View.OnClickListener {
    public final PortraitProductFragment fragment;

    public TogglePanelClickListener(PortraitProductFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onClick(View view) {
        if (PriceFormatter.isDoubleClick()) {
            return;
        }
        fragment.accessSlideDownThen(fragment, fragment.getProductListLayout(fragment), fragment.getProductLayout(fragment), false);
    }
}
