/*
 * Home screen. On its first onCreateView it inflates the layout and wires a scrollable TabLayout
 * to the ViewPager, then either loads the home data or first asks the user to accept the terms.
 * Later onCreateView calls reuse the cached rootView and only detach it from its old parent. Many
 * static fields are shared with other fragments, including the product lists, filter strings,
 * page, tabs and instance. ProductListFragment, for example, resets and advances the filter and
 * page values.
 */
package app.data;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.api.task.ActionBarTask;
import app.chat.ChatInfo;
import app.shop.ui.LiveItem;
import app.shop.ui.HomeProductItem;
import app.shop.ui.UserEntry;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class HomeFragment extends Fragment implements View.OnClickListener {
    public final String TAG = HomeFragment.class.getSimpleName();
    public View rootView;
    public static List<ChatInfo> recommendedProducts;
    public static List<ChatInfo> featuredProducts;
    public static List<ChatInfo> newProducts;
    public static List<ChatInfo> hotProducts;

    public String keyword = "";
    public static ProgressDialog progressDialog;

    /**
     * Query values are kept as strings, and "0" is the reset value. page is parsed with
     * Integer.parseInt when it is advanced, so it must stay a decimal number.
     */
    public static String category = "0",filterName="0" , page="0",sortOrder="0",type="0";
    public static int firstPage = 1 ;
    public static int secondPage = 1 ;

    public static HomeFragment instance;

    public static TabLayout tabs;
    public ViewPager viewPager;

    public static   ArrayList<UserEntry>   productItems;
    public static   ArrayList<HomeProductItem>   listItems;
    public static   ArrayList<LiveItem>   itemSummaries;
    public HomeFragment() {
        // Each construction overwrites the static, so instance points to the newest HomeFragment
        // even before it has a view.
        instance = this;
    }

    public static String getLogTag(HomeFragment fragment) {
        return fragment.TAG;
    }

    public static void resetFilters(){
    }

    /**
     * Posts to the main looper, so it can be called from any thread; the tab selection itself
     * happens later in TabSelectRunnable.
     */
    public static void postOnMainThread(int position){
        new Handler(Looper.getMainLooper()).post(new TabSelectRunnable(position));
    }
    /**
     * Needs an attached activity. An empty or absent "agree" value means the terms are not yet
     * accepted; any non-empty value counts as accepted and skips the dialog.
     */
    public void checkAgreement(){
        SharedPreferences sp = getActivity().getSharedPreferences("ishowlife", Context.MODE_PRIVATE);
        String agree=sp.getString("agree", "");
        if (agree.isEmpty()){
            final TextView textView=new TextView(getActivity());
            textView.setText(R.string.register_fb_content);
            textView.setPadding(10,10,0,0);
            textView.setOnClickListener(new DialogOpenListener(HomeFragment.this));
            // Not cancelable, so back or an outside tap cannot close it; the user has to press one
            // of the two buttons.
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.register_fb_title)
                    .setView(textView).setNegativeButton(getString(R.string.cancle),new ExitClickListener(HomeFragment.this))
                    .setPositiveButton(getString(R.string.register_fb_agree), new AgreeClickListener(HomeFragment.this, sp))
                    .setCancelable(false)
                    .show();
        }else {//如果有同意就直接loading
            loadHomeData();
        }
    }

    public void loadHomeData(){
        // Relies on viewPager, so init must have run first, as onCreateView ensures.
        new ActionBarTask(getActivity(),viewPager,getChildFragmentManager()).execute();
    }

    public void init(){
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        tabs = (TabLayout) rootView.findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabs.setInlineLabel(true);
        tabs.addOnTabSelectedListener(new TabChangeListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view can still be attached to the previous container; removing it first avoids
        // adding a view that already has a parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            MainActivity.entryPage = "main";
            init();
            // Runs after init because the data load passes the viewPager that init finds.
            checkAgreement();//檢查同意服務條款
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming always marks the main tab. flagPending is a one-shot flag: it hides the bar
        // for this resume only and is then cleared.
        MainActivity.entryPage = "main";
        MainActivity.bottomNav.setVisibility(View.VISIBLE);
        if (MainActivity.flagPending) {
            MainActivity.flagPending = false;
            MainActivity.bottomNav.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        view.getId();
    }
}
