/*
 * Pull-to-refresh handler for a ListProductFragment. It shows the spinner, then starts
 * ActionBarTask with the fragment's activity, refresh layout, list, current decoration and status.
 */
package app.data;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.ishowlife.cn.R;

import app.api.task.ActionBarTask;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ListProductFragment fragment;

    public RefreshListener(ListProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        ListProductFragment.getRefreshLayout(fragment).setRefreshing(true);
        // fragment.view must already exist, so a refresh only works once the view has been built.
        new ActionBarTask(fragment.getActivity(), ListProductFragment.getRefreshLayout(fragment), (RecyclerView) fragment.view.findViewById(R.id.recyclerview), ListProductFragment.getCurrentDecoration(fragment), fragment.status).execute();
    }
}
