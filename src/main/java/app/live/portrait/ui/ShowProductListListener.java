/*
 * Makes productLayout visible, then slides productListLayout up with the flag false. The outer
 * layout must be visible or the animation would not be seen.
 */
package app.live.portrait.ui;

import android.view.View;

public class ShowProductListListener implements View.OnClickListener {
    public final LiveProductFragment fragment;

    public ShowProductListListener(LiveProductFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onClick(View view) {
        fragment.productLayout.setVisibility(View.VISIBLE);
        fragment.slideUpPanel(fragment.productListLayout, false);
    }
}
