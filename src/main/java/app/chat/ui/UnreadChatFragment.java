/*
 * Builds a filtered copy of ActivityChat's shared chatList holding only entries that are not
 * flagged and whose extraD is "0", then shows it through ContactListAdapter or an empty-state
 * text. onCreateView inflates the layout, binds the views and runs the filter, so the list is
 * rebuilt each time the view is created.
 */
package app.chat.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.util.ArrayList;

import app.shop.ui.DonorInfo;
import app.shop.ui.ContactListAdapter;
import app.global.AppLog;

import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChat;

public class UnreadChatFragment extends Fragment {
    public RecyclerView recyclerView;
    public TextView emptyView;
    public ArrayList unreadList;

    public void bindViews(View inflate) {
        recyclerView = (RecyclerView) inflate.findViewById(R.id.chat_list_recyclerview);
        emptyView = (TextView) inflate.findViewById(R.id.no_unreaded);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chat_unreaded, container, false);

        bindViews(rootView);

        showUnreadChats();

        return rootView;
    }

    public void showUnreadChats() {
        AppLog.info("chat_array", "" + ActivityChat.chatList.size());

        // unreadList is recreated on each call, so repeated calls never carry over earlier
        // entries.
        unreadList = new ArrayList();
        for(int i = 0; i < ActivityChat.chatList.size(); i++){
            boolean flagged = ActivityChat.chatList.get(i).flagged;
            if(!flagged){
                final String extraD = ActivityChat.chatList.get(i).extraD;
                // Both tests must pass to keep an entry; for example, an unflagged entry with
                // extraD "1" is left out.
                if(extraD.equals("0")){
                    final String username = ActivityChat.chatList.get(i).username;
                    final String extraA = ActivityChat.chatList.get(i).extraA;
                    // extraB is passed through Html.fromHtml and turned back into a String, so its
                    // markup becomes plain text in the copy; the other fields are copied as they
                    // are.
                    final String extraB = String.valueOf(Html.fromHtml(ActivityChat.chatList.get(i).extraB));
                    final String extraC = ActivityChat.chatList.get(i).extraC;
                    final String imgUrl = ActivityChat.chatList.get(i).imageUrl;
                    final String realName = ActivityChat.chatList.get(i).donorName;
                    // flagged is always false here, since only unflagged entries reach this line.
                    unreadList.add(new DonorInfo(username, extraA, extraB, extraC, extraD, imgUrl, realName, flagged));
                }
            }
        }

        if (unreadList.size() > 0) {
            // Unlike the all-chats list, the empty view is hidden explicitly when there are
            // entries.
            emptyView.setVisibility(View.GONE);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            ContactListAdapter mAdapter = new ContactListAdapter(unreadList, getActivity());
            recyclerView.setAdapter(mAdapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

}
