/*
 * Slides productListLayout down and hands productLayout to the end listener with the flag false.
 * Taps that PriceFormatter.isDoubleClick flags as repeats are dropped so two slides do not
 * overlap.
 */
package app.live.portrait.ui;

import android.view.View;

import app.global.PriceFormatter;

public class ToggleProductPanelListener implements View.OnClickListener {
    public final LiveProductFragment fragment;

    public ToggleProductPanelListener(LiveProductFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onClick(View view) {
        if (PriceFormatter.isDoubleClick()) {
            return;
        }
        fragment.slideDownPanel(fragment.productListLayout, fragment.productLayout, false);
    }
}
