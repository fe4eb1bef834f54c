/*
 * Shares a link built by appending productId to the share_url string resource, so base "B" and id
 * "42" give "B42". The text is sent through PriceFormatter.shareText.
 */
package app.live.portrait.ui;

import android.app.Activity;
import android.view.View;

import com.ishowlife.cn.R;

import app.global.PriceFormatter;

public class ShareProductListener implements View.OnClickListener {
    public final LiveProductFragment fragment;

    public ShareProductListener(LiveProductFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onClick(View view) {
        Activity activity = fragment.getActivity();
        String baseUrl = fragment.getActivity().getResources().getString(R.string.share_url);
        PriceFormatter.shareText(activity, baseUrl + fragment.productId);
    }
}
