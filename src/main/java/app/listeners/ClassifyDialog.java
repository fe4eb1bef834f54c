/*
 * Shows a borderless, undimmed dialog pinned to the top left of the window, with a three-column
 * grid of strings and a row of three tabs. The caller passes the items and the current choice, and
 * may call setTabViews, setTop and setListener before showing it, because onCreate reads tabViews
 * and top while binding views. Tapping a grid item reports its position to the listener through
 * ClassifyItemListener and closes the dialog. Tapping a tab or the surrounding layout also closes
 * it, and a tab tap is then forwarded to its mapped view.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ishowlife.cn.R;

import java.util.List;

import app.global.AppLog;
import app.global.ItemSpacingDecoration;
import app.global.RecyclerItemClickListener;
import app.shop.ui.ClassifyAdapter;

public class ClassifyDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Set in onCreate, so it holds whichever instance was created most recently, shared across all
     * instances.
     */
    public static AlertDialog currentDialog;
    public String TAG = ClassifyDialog.class.getSimpleName();

    public Activity activity;
    public DialogInterface.OnClickListener listener;
    public RecyclerView recyclerView;
    public int selected;
    public List<String> items;

    /**
     * top is the tabs' top margin in pixels, written by setTop. Entries of tabViews stay null
     * unless setTabViews assigns them.
     */
    public View[] tabViews = new View[3]; public int top = 0;
    public View tabs, firstTab, secondTab, thirdTab;

    /**
     * Picks the first item equal to selected. A null or unmatched selected, or an empty list,
     * leaves index 0; e.g. items [A, B, B] with selected B gives 1.
     */
    public ClassifyDialog(Activity activity, List<String> items, String selected) {
        super(activity);
        this.activity = activity;
        this.items = items;
        this.selected = 0;
        for(int i = 0; i<items.size(); i++) {
            if(items.get(i).equals(selected)) {
                this.selected = i;
                break;
            }
        }
    }

    public void setupRecycler() {
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        ClassifyAdapter adapter = new ClassifyAdapter(activity, items, selected);
        recyclerView.setAdapter(adapter);

        // Item taps go to ClassifyItemListener, which hands the position to listener and dismisses
        // this dialog.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(activity, new ClassifyItemListener(this)));

        int spacing = activity.getResources().getDimensionPixelSize(R.dimen.spacing);

        recyclerView.addItemDecoration(new ItemSpacingDecoration(spacing));
    }

    /**
     * Needs the layout from setContentView. A tab with a mapped view gets the transparent color
     * resource, one without gets color value 0, and the tabs row takes top as its top margin.
     */
    public final void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        tabs = findViewById(R.id.tabs);
        firstTab = findViewById(R.id.tab0); firstTab.setOnClickListener(this);
        secondTab = findViewById(R.id.tab1); secondTab.setOnClickListener(this);
        thirdTab = findViewById(R.id.tab2); thirdTab.setOnClickListener(this);
        findViewById(R.id.layout).setOnClickListener(this);

        // adjust background of tabs
        firstTab.setBackgroundColor(tabViews[0] != null? activity.getResources().getColor(R.color.transparent) : 0);
        secondTab.setBackgroundColor(tabViews[1] != null? activity.getResources().getColor(R.color.transparent) : 0);
        thirdTab.setBackgroundColor(tabViews[2] != null? activity.getResources().getColor(R.color.transparent) : 0);

        ((ViewGroup.MarginLayoutParams)tabs.getLayoutParams()).topMargin = top;
    }

    public static DialogInterface.OnClickListener getListener(ClassifyDialog dialog) { return dialog.listener; }
    public void setListener(DialogInterface.OnClickListener listener) { this.listener = listener; }

    public void setTabViews(View tab0, View tab1, View tab2) { // views whose click is forwarded from the matching tab
        tabViews[0] = tab0;
        tabViews[1] = tab1;
        tabViews[2] = tab2;
    }

    @Override
    public void onClick(View view) {
        AppLog.log(TAG, "onClick");
        // close, then forward tab clicks to the mapped views
        dismiss();
        // Dismissal comes before the id check, so every click closes the dialog, including one on
        // the layout, which has no case below.
        int id = view.getId();
        switch(id) {
            case R.id.tab0:
                if(tabViews[0] != null) tabViews[0].performClick();
                break;
            case R.id.tab1:
                if(tabViews[1] != null) tabViews[1].performClick();
                break;
            case R.id.tab2:
                if(tabViews[2] != null) tabViews[2].performClick();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        getWindow().setAttributes(lp);

        setContentView(R.layout.dialog_classify);
        currentDialog = this;

        // bindViews only works after setContentView, and setupRecycler needs the recyclerView that
        // bindViews assigns, so these steps must stay in this order.
        bindViews();

        setupRecycler();
    }

    /**
     * Passes top minus 10 to AppLog.dpToPx and stores the result; e.g. 60 stores dpToPx(activity,
     * 50). bindViews reads it only in onCreate, so later calls don't move the tabs that are
     * already shown.
     */
    public void setTop(int top) {
        this.top = AppLog.dpToPx(activity, top-10);
    }
}
