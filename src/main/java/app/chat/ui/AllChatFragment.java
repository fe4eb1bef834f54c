/*
 * Shows ActivityChat's shared chatList in a vertical RecyclerView through ContactListAdapter, or
 * an empty-state text when the list is empty. onCreateView inflates the layout, binds the two
 * views and fills them, so the list is read once each time the view is created.
 */
package app.chat.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ishowlife.cn.R;

import app.shop.ui.ContactListAdapter;
import app.global.AppLog;

import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChat;

public class AllChatFragment extends Fragment {
    public RecyclerView recyclerView;
    public TextView emptyView;

    public void bindViews(View inflate) {
        recyclerView = (RecyclerView) inflate.findViewById(R.id.chat_list_recyclerview);
        emptyView = (TextView) inflate.findViewById(R.id.no_chat);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chat_all, container, false);

        bindViews(rootView);

        showChatList();

        return rootView;
    }

    public void showChatList() {
        AppLog.info("chat_array", "" + ActivityChat.chatList.size());

        // On a non-empty list only the recycler is set up; the empty view keeps whatever
        // visibility the layout gives it.
        if (ActivityChat.chatList.size() > 0) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            ContactListAdapter mAdapter = new ContactListAdapter(ActivityChat.chatList, getActivity());
            recyclerView.setAdapter(mAdapter);
        } else {
            // On an empty list no adapter is attached; the recycler is removed from the layout and
            // the empty text is shown.
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

}
