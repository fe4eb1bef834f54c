/*
 * Shows the store's description from ActivityStoreDetail.storeDesc, rendered as HTML, in the about
 * tab. The view is inflated and bound only once. Later onCreateView calls detach the cached view
 * from its previous parent and return it, so the text keeps the description as it was at first
 * creation.
 */
package app.store.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ishowlife.cn.R;

import tw.com.velmedor.ishowlife.Activity.ActivityStoreDetail;

public class StoreAboutFragment extends Fragment {

    public View view;
    public TextView storeDesc;
    public ImageView coverImage;

    public StoreAboutFragment() {

    }

    public void bindViews(View v) {
        storeDesc = (TextView) v.findViewById(R.id.store_desc);
        coverImage = (ImageView) v.findViewById(R.id.cover);
        // Html.fromHtml turns tags into styled text rather than showing them literally.
        storeDesc.setText(Html.fromHtml(ActivityStoreDetail.storeDesc));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        if(view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
            return view;
        }
        view = layoutInflater.inflate(R.layout.fragment_store_detail_about_me, viewGroup, false);
        bindViews(view);
        return view;
    }
}
