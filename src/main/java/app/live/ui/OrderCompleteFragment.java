/*
 * Shows the details of one order and leads back to the product screen. onCreateView reads order_id
 * from the arguments, binds the views and wires the back and done buttons. It then starts
 * FetchOrderTask, which posts the token, order id and language to the order-detail API on a
 * background thread. When the reply's status is "true", OrderDetailUpdater runs on the UI thread
 * to fill the text views. Both buttons navigate the same way, choosing the new fragment and its
 * container from AppConfig.dataReady, MainActivity.contentType and MainActivity.platform.
 */
package app.live.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import app.global.AppConfig;
import app.global.AppLog;
import app.live.portrait.ui.PortraitProductFragment;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class OrderCompleteFragment extends Fragment implements View.OnClickListener {

    public View rootView;

    public TextView orderIdView;
    public TextView date;
    public TextView total;
    public TextView paymentView;
    public TextView address;
    public TextView name;
    public TextView phone;
    public TextView note;
    public TextView done;

    public RelativeLayout backLayout;

    public LinearLayout infoLayout;

    /**
     * Set from the "order_id" argument in onCreateView and sent as a form field by FetchOrderTask.
     */
    public String orderId;

    public OrderCompleteFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_complete, container, false);

        // Records "complete" as the current page in the shared static AppConfig state.
        AppConfig.currentPage = "complete";

        Bundle bundle = getArguments();

        // getArguments is null when no arguments were set, so a bundle is required here.
        orderId = bundle.getString("order_id");

        // Views are bound before setupListeners attaches to backLayout and done, and before the
        // fetch whose result writes into them.
        bindViews(rootView);
        setupListeners();

        new FetchOrderTask().execute();

        return rootView;
    }

    public void bindViews(View rootView) {
        orderIdView = (TextView) rootView.findViewById(R.id.order_id);
        date = (TextView) rootView.findViewById(R.id.date);
        total = (TextView) rootView.findViewById(R.id.total);
        paymentView = (TextView) rootView.findViewById(R.id.payment);
        address = (TextView) rootView.findViewById(R.id.address);
        name = (TextView) rootView.findViewById(R.id.name);
        phone = (TextView) rootView.findViewById(R.id.phone);
        note = (TextView) rootView.findViewById(R.id.note);
        done = (TextView) rootView.findViewById(R.id.done);

        backLayout = (RelativeLayout) rootView.findViewById(R.id.back);

        infoLayout = (LinearLayout) rootView.findViewById(R.id.info_linearlayout);

        // On tablets the info panel's width is set to MainActivity.tabletVideoCartWidth. The
        // params object is changed in place, so requestLayout is needed to apply it.
        if (MainActivity.isTablet) {
            ViewGroup.LayoutParams params = infoLayout.getLayoutParams();
            params.width = MainActivity.tabletVideoCartWidth;
            infoLayout.requestLayout();
        }
    }

    public void setupListeners() {
        backLayout.setOnClickListener(this);
        done.setOnClickListener(this);
    }

    /**
     * As an inner class it reads the fragment's orderId and getResources directly, and
     * orderFragment exposes the same fragment to OrderDetailUpdater.
     */
    class FetchOrderTask extends AsyncTask<String, Void, String> {

        public final OrderCompleteFragment orderFragment = OrderCompleteFragment.this;

        public FetchOrderTask() {

        }

        @Override
        public String doInBackground(String... urls) {

            // A new client is made for each fetch and is shut down in the finally block whether
            // the request succeeds or throws.
            HttpClient httpclient = new DefaultHttpClient();
            try {


                HttpPost httppost;

                // A pluginType of "4" selects a different detail endpoint resource, and every
                // other value uses the default one; both are appended to AppConfig.LOCAL.
                if (AppConfig.pluginType.equals("4")) {
                    httppost = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_helpdbuy_shopdetail_detail));
                } else {
                    httppost = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_shopdetail_detail));
                }

                // Add your data
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

                // Three form fields, token, order_id and user_lang, are URL-encoded as UTF-8.
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("order_id", orderId));
                nameValuePairs.add(new BasicNameValuePair("user_lang", AppConfig.userLang));

                try {

                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {

                    // Execute HTTP Post Request
                    HttpResponse response = httpclient.execute(httppost);
                    // A body that is not JSON, or has no "status" key, throws JSONException. Only
                    // the outer catch handles it, by logging the message.
                    String responseBody = EntityUtils.toString(response.getEntity(), "UTF-8");

                    JSONObject jObject = new JSONObject(responseBody);

                    AppLog.debug("CompleteApi", responseBody);

                    // Only the exact string "true" updates the screen; any other status leaves the
                    // views as they were inflated.
                    if (jObject.getString("status").toString().equals("true")) {

                        // The updater changes views, so it must run on the UI thread. If the
                        // fragment has been detached, getActivity returns null and the resulting
                        // exception ends up in the outer catch.
                        getActivity().runOnUiThread(new OrderDetailUpdater(this, jObject));
                    }

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                // display error
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                httpclient.getConnectionManager().shutdown();
            }
            // The result is unused, because there is no onPostExecute and all UI work goes through
            // runOnUiThread above.
            return null;
        }
    }

    /**
     * Back and done run the same navigation. Neither adds to the back stack, so the order screen
     * is replaced and not kept beneath the product screen.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.back: {
                Fragment newFragment;

                // Without dataReady the product fragment goes untagged into player_linearlayout. A
                // contentType of "Video" picks VideoProductFragment, and any other value picks
                // LiveProductFragment.
                if (!AppConfig.dataReady) {

                    if (MainActivity.contentType.equals("Video")) {
                        newFragment = new VideoProductFragment();
                    }
                    else {
                        newFragment = new LiveProductFragment();
                    }

                    replaceFragment(newFragment, R.id.player_linearlayout);
                } else {
                    // The test is reversed here: "Live" is checked, and every other value goes to
                    // PortraitProductFragment. So a contentType that is neither "Video" nor "Live"
                    // opens LiveProductFragment before the data is ready but
                    // PortraitProductFragment after.
                    if (MainActivity.contentType.equals("Live")) {
                        // A platform equal to the checked name picks the first live portrait
                        // container, and any other value picks the second.
                        if (MainActivity.platform.equals("Ishowlife")) {
                            app.live.portrait.ui.LiveProductFragment frg = new app.live.portrait.ui.LiveProductFragment();
                            // Tagged "home" so the fragment manager can find the fragment under
                            // that tag.
                            replaceFragmentWithTag(frg, R.id.live_ishow_portrait_frame_linearLayout, "home");
                        } else {
                            app.live.portrait.ui.LiveProductFragment frg = new app.live.portrait.ui.LiveProductFragment();
                            replaceFragmentWithTag(frg, R.id.live_youtube_portrait_frame_linearLayout, "home");
                        }
                    } else {
                        if (MainActivity.platform.equals("Ishowlife")) {
                            PortraitProductFragment frg = new PortraitProductFragment();
                            replaceFragmentWithTag(frg, R.id.video_ishow_portrait_frame_linearLayout, "home");
                        } else {
                            PortraitProductFragment frg = new PortraitProductFragment();
                            replaceFragmentWithTag(frg, R.id.video_youtube_portrait_frame_linearLayout, "home");
                        }
                    }
                }

                break;
            }
            // Makes the same choices as the back case, so a change to one must be copied to the
            // other.
            case R.id.done: {
                if (!AppConfig.dataReady) {
                    Fragment frg;

                    if (MainActivity.contentType.equals("Video")) {
                        frg = new VideoProductFragment();
                    }
                    else {
                        frg = new LiveProductFragment();
                    }

                    replaceFragment(frg, R.id.player_linearlayout);

                } else {
                    if (MainActivity.contentType.equals("Live")) {
                        if (MainActivity.platform.equals("Ishowlife")) {
                            app.live.portrait.ui.LiveProductFragment frg = new app.live.portrait.ui.LiveProductFragment();
                            replaceFragmentWithTag(frg, R.id.live_ishow_portrait_frame_linearLayout, "home");
                        } else {
                            app.live.portrait.ui.LiveProductFragment frg = new app.live.portrait.ui.LiveProductFragment();
                            replaceFragmentWithTag(frg, R.id.live_youtube_portrait_frame_linearLayout, "home");
                        }
                    } else {
                        if (MainActivity.platform.equals("Ishowlife")) {
                            PortraitProductFragment frg = new PortraitProductFragment();
                            replaceFragmentWithTag(frg, R.id.video_ishow_portrait_frame_linearLayout, "home");
                        } else {
                            PortraitProductFragment frg = new PortraitProductFragment();
                            replaceFragmentWithTag(frg, R.id.video_youtube_portrait_frame_linearLayout, "home");
                        }
                    }
                }

                break;
            }
            default:
                break;
        }
    }

    /**
     * Replaces whatever fragment is in the container without a back-stack entry. commit runs
     * asynchronously and throws IllegalStateException once the activity has saved its state.
     */
    public final void replaceFragment(Fragment fragment, int fill) {
        android.support.v4.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(fill, fragment);
        transaction.commit();
    }

    /**
     * Works like replaceFragment but also registers the new fragment under the given tag.
     */
    public final void replaceFragmentWithTag(Fragment fragment, int fill, String tag) {
        android.support.v4.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(fill, fragment, tag);
        transaction.commit();
    }


}
