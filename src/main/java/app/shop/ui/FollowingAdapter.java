/*
 * Shows the users someone follows, mixing ordinary user rows with two sentinel rows: a load-more
 * spinner and a "no items" notice. Sentinels are recognised by the userId strings "load_more" and
 * "no_item". getItemViewType turns those into view types 1 and 2, and onCreateViewHolder inflates
 * the matching layout. Binding a user row wires its buttons to listener objects given this
 * adapter, the item and its position. Binding the spinner row asks FollowingFragment for the next
 * page. UnfollowTask posts a delete request to the server and, on success, reloads whichever list
 * is on screen.
 */
package app.shop.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import app.data.FollowingFragment;
import tw.com.velmedor.ishowlife.Activity.Profile.ActivityFollowing;
import app.global.AppConfig;
import app.global.AppLog;

public class FollowingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;
    public List<UserItem> items;
    public Context mContext;
    /**
     * Decides whether each user row's delete button is visible or merely invisible.
     */
    public boolean showDeleteButton = false;

    public FollowingAdapter(Context context, List<UserItem> items, Boolean showButton) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        // A null showButton counts as false.
        showDeleteButton = Boolean.TRUE.equals(showButton);
    }

    /**
     * UnfollowTask below reads the context through this accessor.
     */
    public static Context getContext(FollowingAdapter adapter) {
        return adapter.mContext;
    }

    public static List<UserItem> getItems(FollowingAdapter adapter) {
        return adapter.items;
    }

    /**
     * Sentinel test: true when the row's userId, as a string, is exactly "no_item".
     */
    public final boolean isNoItem(int position) {
        if (items.get(position).userId.toString().equals("no_item")) {
            return true;
        }
        return false;
    }

    /**
     * True when the row's userId string is "load_more", which marks the pager row.
     */
    public final boolean isLoadMore(int position) {
        if (items.get(position).userId.toString().equals("load_more")) {
            return true;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FollowingViewHolder) {
            FollowingViewHolder followingViewHolder = (FollowingViewHolder) holder;
            final UserItem item = items.get(position);
            followingViewHolder.title.setText(item.nickname);
            // Glide loads the thumbnail URL into the view asynchronously, tied to mContext.
            com.bumptech.glide.Glide.with(mContext).load(item.thumbnail).into(followingViewHolder.thumbnail);

            if (showDeleteButton == false)
                followingViewHolder.deleteButton.setVisibility(View.INVISIBLE);

            // Sets the button state on every bind, so a reused holder shows this adapter's
            // setting. INVISIBLE still reserves the button's space in the row.
            followingViewHolder.deleteButton.setVisibility(!showDeleteButton ? View.INVISIBLE : View.VISIBLE);

            // Each listener keeps the position known at bind time.
            followingViewHolder.deleteButton.setOnClickListener(new DownloadClickListener(this, item, position));
            followingViewHolder.followingLayout.setOnClickListener(new FollowingStoreClickListener(this, position));


            // details, chatButton, likeButton and shareButton are checked because findViewById
            // returns null when item_following lacks the id.
            if (followingViewHolder.details != null) {
                followingViewHolder.details.setText("");
            }

            if (followingViewHolder.chatButton != null) {
                followingViewHolder.chatButton.setOnClickListener(new ChatOpenListener(this, position));
            }

            if (followingViewHolder.likeButton != null) {
                followingViewHolder.likeButton.setOnClickListener(new FollowingUnfollowClickListener(this, item, position));
            }

            if (followingViewHolder.shareButton != null) {
                followingViewHolder.shareButton.setOnClickListener(new EmptyClickListener(this));
            }
        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(false);
            // Only the Following tab's own list is paged by FollowingFragment.
            if (FollowingFragment.followerAdapter == this)
                FollowingFragment.loadMoreFollowers();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // View types match getItemViewType: 0 is a user row, 1 the load-more spinner and 2 the
        // empty-list notice; any other value yields null.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.item_following, parent, false);
            return new FollowingViewHolder(view);
        }

        if (viewType == 1) {
            view = inflater.inflate(R.layout.progressbar, parent, false);
            return new ProgressViewHolder(view);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_following_no_item, parent, false);
            return new NoItemViewHolder(view);
        }

        return null;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Load-more is tested before no-item, so a row matching both would become the spinner.
        if (isLoadMore(position))
            return 1;

        if (isNoItem(position))
            return 2;

        return 0;
    }

    /**
     * Holds only the notice text of the empty-list row.
     */
    public static class NoItemViewHolder extends RecyclerView.ViewHolder {
        public TextView noItemText;

        public NoItemViewHolder(View v) {
            super(v);
            noItemText = (TextView) v.findViewById(R.id.no_item);
        }
    }

    /**
     * Holds the views of one user row. The last four may be null depending on the layout.
     */
    public static class FollowingViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumbnail;
        public ImageView deleteButton;
        public LinearLayout followingLayout;
        public TextView details;
        public ImageView chatButton;
        public ImageView likeButton;
        public ImageView shareButton;

        public FollowingViewHolder(View v) {
            super(v);

            title = (TextView) v.findViewById(com.facebook.R.id.title);
            thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
            deleteButton = (ImageView) v.findViewById(R.id.delete_following);
            followingLayout = (LinearLayout) v.findViewById(R.id.following_linearLayout);
            details = (TextView) v.findViewById(R.id.details);
            chatButton = (ImageView) v.findViewById(R.id.img_chat);
            likeButton = (ImageView) v.findViewById(R.id.img_like);
            shareButton = (ImageView) v.findViewById(R.id.img_share);

        }
    }

    /**
     * Pager row whose binding triggers the next page load.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Sends one unfollow request off the main thread. onPreExecute shows a modal progress dialog,
     * doInBackground posts the request, and onPostExecute dismisses the dialog and reloads the
     * list when the server reports success.
     */
    class UnfollowTask extends AsyncTask<String, Void, Void> {
        public String followId;
        public int pos;
        public ProgressDialog progressDialog;

        public boolean status;
        public String message;

        public UnfollowTask(String followId, int pos) {
            this.followId = followId;
            this.pos = pos;
        }

        @Override
        public Void doInBackground(String... params) {
            // Reset first, so a network or parsing failure before status is read leaves it false
            // and no reload happens.
            status = false;
            message = null;

            // Form fields: type "delete", the session token from AppConfig and the follow id to
            // remove.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("type", "delete"));
            nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
            nameValuePairs.add(new BasicNameValuePair("follow_id", followId));

            HttpClient httpclient = null;
            try {
                httpclient = new DefaultHttpClient();
                HttpEntityEnclosingRequestBase httpentityenclosingrequestbase;
                // The endpoint is AppConfig.LOCAL followed by the api_app_followers string
                // resource.
                httpentityenclosingrequestbase = new HttpPost(AppConfig.LOCAL + getContext(FollowingAdapter.this).getResources().getString(R.string.api_app_followers));
                httpentityenclosingrequestbase.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

                HttpResponse httpresponse = httpclient.execute(httpentityenclosingrequestbase);
                String json = EntityUtils.toString(httpresponse.getEntity(), HTTP.UTF_8);
                AppLog.debug("unfollowApi", json);
                // The response must be JSON holding a boolean "status" and a string "message"; a
                // missing key throws and is caught below.
                JSONObject jsonObj = new JSONObject(json);

                status = jsonObj.getBoolean("status");
                message = jsonObj.getString("message");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The connection manager is shut down whether or not the request succeeded,
                // releasing its connections.
                if (httpclient != null) {
                    httpclient.getConnectionManager().shutdown();
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The dialog was created in onPreExecute, which runs before this, so it is non-null
            // here.
            progressDialog.dismiss();

            if (status) {
                // The list on screen reloads: Me → feed's own grid, or the Following tab's.
                if (mContext instanceof ActivityFollowing) ((ActivityFollowing) mContext).new FollowingLoadTask("api_load").execute();
                else FollowingFragment.get().reloadFollowers(0);
            }
        }

        @Override
        public void onPreExecute() {
            // Indeterminate dialog showing the loading_text string with no title, shown on the
            // main thread before the request starts.
            progressDialog = ProgressDialog.show(getContext(FollowingAdapter.this), null, getContext(FollowingAdapter.this).getResources().getString(R.string.loading_text), true);
        }
    }
}
